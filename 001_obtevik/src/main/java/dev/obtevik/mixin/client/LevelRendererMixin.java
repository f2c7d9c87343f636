/*
 * Wraps each world render so the ghost renderer is told when a frame begins and when it ends.
 */
package dev.obtevik.mixin.client;

import dev.obtevik.client.GhostRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Brackets the whole world render with the ghost renderer's frame hooks. */
@Environment(EnvType.CLIENT)
@Mixin(value = class_761.class, priority = 500)
public abstract class LevelRendererMixin {
    /**
     * Runs before any of vanilla's world drawing, so per-frame state is prepared first.
     */
    @Inject(method = "renderLevel", at = @At("HEAD"))
    private void obteVik$beginFrame(CallbackInfo ci) {
        GhostRenderer.beginLevelDraw();
    }

    /**
     * Runs at each return of renderLevel, after the world has been drawn.
     */
    @Inject(method = "renderLevel", at = @At("RETURN"))
    private void obteVik$afterShaderFinal(CallbackInfo ci) {
        GhostRenderer.finishLevelDraw();
    }
}
