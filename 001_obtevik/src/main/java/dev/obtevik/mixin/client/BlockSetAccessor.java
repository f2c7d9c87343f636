/*
 * Mixin accessor that reads the field named type from any of three target classes; callers cast an
 * instance of one of them to this interface.
 */
package dev.obtevik.mixin.client;

import net.minecraft.class_2269;
import net.minecraft.class_2323;
import net.minecraft.class_2533;
import net.minecraft.class_8177;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({ class_2323.class, class_2533.class, class_2269.class })
public interface BlockSetAccessor {
    // Every listed target must declare this field.
    @Accessor("type")
    class_8177 obteVik$blockSet();
}
