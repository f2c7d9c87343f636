/*
 * Gives client code a way to call an item frame entity's private rotation setter, passing the
 * rotation and the flag through unchanged.
 */
package dev.obtevik.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1533;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Sets an item frame's rotation. */
@Environment(EnvType.CLIENT)
@Mixin(class_1533.class)
public interface ItemFrameAccessor {
    @Invoker("setRotation")
    void obteVik$setRotation(int normalizedRotation, boolean updateOutput);
}
