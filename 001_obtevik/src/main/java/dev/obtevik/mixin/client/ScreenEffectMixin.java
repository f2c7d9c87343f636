/*
 * Runs at the start of ScreenEffectRenderer's submit. When PhantomMode reports active, it clears
 * the player render state's block overlay, water overlay and fire flag before the rest of the
 * method reads them.
 */
package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomMode;

import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.state.level.PlayerRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Clears the block, water and fire screen overlays while phantom mode is active. */
@Mixin(ScreenEffectRenderer.class)
public abstract class ScreenEffectMixin {
    @Inject(
            method = "submit",
            at = @At("HEAD")
    )
    private void obteVik$clearCamera(float partialTick, class_11659 collector, PlayerRenderState playerState, class_12075 cameraState, boolean hurtEnabled, CallbackInfo info) {
        // Outside phantom mode the state stays as given, so normal overlays are kept.
        if (!PhantomMode.isActive()) {
            return;
        }
        // Because this runs at HEAD, the original submit body reads these cleared values.
        playerState.blockOverlay = null;
        playerState.waterOverlay = null;
        playerState.isOnFire = false;
    }
}
