/*
 * Mixin setter for class_4585's defaultColorSet field, applied by casting an instance to this
 * interface.
 */
package dev.obtevik.mixin.client;

import net.minecraft.class_4585;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4585.class)
public interface DefaultColorAccessor {
    @Accessor("defaultColorSet")
    void obteVik$defaultColor(boolean value);
}
