package dev.obtevik.mixin.client;

import dev.obtevik.client.GhostRenderer;
import dev.obtevik.client.PhantomShaderMaterials;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11684;
import net.minecraft.class_12075;
import net.minecraft.class_4599;
import net.minecraft.class_4604;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

/**
 * Adds the draft to Iris's shadow pass: terrain, block entities and decorations before the
 * collected shadow features are drawn, then the glass in Iris's translucent shadow stage.
 * renderShadows holds, as its first locals, the shadow view, the shadow frustum, the buffers and
 * the feature dispatcher when it draws the features.
 */
@Pseudo
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.irisshaders.iris.shadows.ShadowRenderer", remap = false)
public abstract class IrisShadowMixin {
    @Inject(method = "renderShadows", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_11684;method_73002()V"),
            locals = LocalCapture.CAPTURE_FAILHARD)
    private void obteVik$submitShadows(class_12075 cameraState, CallbackInfo ci, Matrix4f shadowView,
                                       class_4604 frustum, class_4599 buffers, class_11684 dispatcher) {
        GhostRenderer.submitShaderShadows(dispatcher.method_73003(), shadowView, cameraState, frustum);
    }

    /** Runs after the features are drawn, so the glass shadows come on top in their own stage. */
    @Inject(method = "renderShadows", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_11684;method_73002()V",
            shift = At.Shift.AFTER), locals = LocalCapture.CAPTURE_FAILHARD)
    private void obteVik$glassShadows(class_12075 cameraState, CallbackInfo ci, Matrix4f shadowView,
                                      class_4604 frustum, class_4599 buffers, class_11684 dispatcher) {
        PhantomShaderMaterials.inTranslucentShadowPhase(this, () -> GhostRenderer.drawShaderGlassShadows(
                dispatcher, buffers, shadowView, cameraState, frustum));
    }
}
