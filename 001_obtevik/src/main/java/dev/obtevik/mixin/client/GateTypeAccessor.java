/*
 * Gives client code a generated getter for a fence gate block's private wood type field.
 */
package dev.obtevik.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2349;
import net.minecraft.class_4719;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads a fence gate's wood type. */
@Environment(EnvType.CLIENT)
@Mixin(class_2349.class)
public interface GateTypeAccessor {
    @Accessor("type")
    class_4719 obteVik$woodType();
}
