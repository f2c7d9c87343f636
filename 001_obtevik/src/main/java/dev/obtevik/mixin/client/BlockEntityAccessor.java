/*
 * Mixin setters for class_2586's level and blockState fields. PhantomNative casts block entities
 * to this interface to assign both fields directly.
 */
package dev.obtevik.mixin.client;

import net.minecraft.class_1937;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2586.class)
public interface BlockEntityAccessor {
    @Accessor("level")
    void obteVik$level(class_1937 level);

    @Accessor("blockState")
    void obteVik$state(class_2680 state);
}
