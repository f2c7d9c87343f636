/*
 * Short-circuits the client game mode's break and use methods while phantom mode is active, so
 * they never act on the real world; with the mode off, each method runs normally.
 */
package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1269;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rejects Minecraft's block-breaking and interaction paths while phantom mode is
 * active, so they never act on the real world.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public abstract class MultiPlayerGameModeMixin {
    /**
     * One handler covers all three breaking methods, and returning false reports that nothing was
     * broken.
     */
    @Inject(method = {"destroyBlock", "continueDestroyBlock", "startDestroyBlock"},
            at = @At("HEAD"), cancellable = true)
    private void obteVik$protectBlocks(CallbackInfoReturnable<Boolean> cir) {
        if (PhantomMode.isActive()) cir.setReturnValue(false);
    }

    /**
     * Each of the three use methods returns the same fixed interaction result instead of running
     * its body.
     */
    @Inject(method = {"useItemOn", "useItem", "interact"},
            at = @At("HEAD"), cancellable = true)
    private void obteVik$protectInteractions(CallbackInfoReturnable<class_1269> cir) {
        if (PhantomMode.isActive()) cir.setReturnValue(class_1269.field_5811);
    }
}
