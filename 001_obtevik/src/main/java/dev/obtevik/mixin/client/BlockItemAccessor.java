/*
 * Lets client code ask a block item which state it would place for a placement context, and which
 * sound that state plays, without running the item's use flow.
 */
package dev.obtevik.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2680;
import net.minecraft.class_3414;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Calls the shared block-placement rules without placing through vanilla's item use. */
@Environment(EnvType.CLIENT)
@Mixin(class_1747.class)
public interface BlockItemAccessor {
    @Invoker("getPlacementState")
    class_2680 obteVik$getPlacementState(class_1750 context);

    /**
     * Takes the state returned by the placement call, so the sound matches the block that would
     * actually be placed.
     */
    @Invoker("getPlaceSound")
    class_3414 obteVik$getPlaceSound(class_2680 state);
}
