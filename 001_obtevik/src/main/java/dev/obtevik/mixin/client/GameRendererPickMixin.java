/*
 * Wraps the game renderer's per-frame crosshair pick so that PhantomFastPlace runs just before it
 * starts and again once it returns, the second call receiving the client instance.
 */
package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomFastPlace;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Brackets the per-frame crosshair pick for Accurate Block Placement's continuous placement. */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererPickMixin {
    @Inject(method = "pick", at = @At("HEAD"))
    private void obteVik$beforePick(float partialTick, CallbackInfo ci) {
        PhantomFastPlace.beforePick();
    }

    /**
     * A RETURN injection runs at each normal return of pick; if pick throws, afterPick is not
     * reached.
     */
    @Inject(method = "pick", at = @At("RETURN"))
    private void obteVik$afterPick(float partialTick, CallbackInfo ci) {
        PhantomFastPlace.afterPick(class_310.method_1551());
    }
}
