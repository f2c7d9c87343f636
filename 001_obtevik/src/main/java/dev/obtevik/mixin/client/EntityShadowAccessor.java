/*
 * Mixin accessor that reads the target class's shouldRenderShadow boolean field through a prefixed
 * getter name.
 */
package dev.obtevik.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public interface EntityShadowAccessor {
    @Accessor("shouldRenderShadow")
    boolean obteVik$renderShadow();
}
