/*
 * Mixin accessor that returns a class_777 quad's sprite field when an instance is cast to this
 * interface.
 */
package dev.obtevik.mixin.client;

import net.minecraft.class_1058;
import net.minecraft.class_777;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_777.class)
public interface BakedQuadAccessor {
    @Accessor("sprite")
    class_1058 obteVik$sprite();
}
