/*
 * After the model manager finishes applying a resource reload, the phantom model cache is cleared
 * so that geometry baked from the old models is not reused.
 */
package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomModels;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1092;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Invalidates the phantom model cache after the models are reloaded. */
@Environment(EnvType.CLIENT)
@Mixin(class_1092.class)
public abstract class ModelReloadMixin {
    /**
     * Runs at return, once the new models are in place.
     */
    @Inject(method = "apply", at = @At("RETURN"))
    private void obteVik$modelsReloaded(CallbackInfo ci) {
        PhantomModels.invalidate();
    }
}
