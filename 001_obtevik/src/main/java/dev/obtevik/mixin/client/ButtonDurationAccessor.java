/*
 * Gives client code a generated getter for a button block's private count of ticks it stays
 * pressed after being activated.
 */
package dev.obtevik.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2269;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads a button's press duration. */
@Environment(EnvType.CLIENT)
@Mixin(class_2269.class)
public interface ButtonDurationAccessor {
    @Accessor("ticksToStayPressed")
    int obteVik$pressTicks();
}
