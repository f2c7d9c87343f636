/*
 * Mixin invoker that lets callers reach class_1531's setShowArms through a cast.
 */
package dev.obtevik.mixin.client;

import net.minecraft.class_1531;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1531.class)
public interface ArmorStandAccessor {
    @Invoker("setShowArms")
    void obteVik$arms(boolean showArms);
}
