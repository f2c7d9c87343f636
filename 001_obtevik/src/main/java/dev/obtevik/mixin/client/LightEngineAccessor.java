/*
 * Gives client code a generated getter for a light engine's private chunk source field.
 */
package dev.obtevik.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2823;
import net.minecraft.class_3558;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads a light engine's private chunk source. */
@Environment(EnvType.CLIENT)
@Mixin(class_3558.class)
public interface LightEngineAccessor {
    @Accessor("chunkSource") class_2823 obteVik$chunkSource();
}
