/*
 * Hooks Iris's pipeline lookup when Iris is present. The phantom glass pipeline is handed Iris's
 * translucent program, and every other pipeline falls through to Iris's own lookup. Pseudo lets
 * the mod load when the target class is absent.
 */
package dev.obtevik.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import dev.obtevik.client.PhantomShaderGlass;
import dev.obtevik.client.PhantomShaderMaterials;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When Iris looks up the shader program for the phantom glass pipeline, hands it
 * the translucent program instead.
 */
@Pseudo
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.irisshaders.iris.pipeline.IrisPipelines", remap = false)
public abstract class IrisGlassPipelineMixin {
    /**
     * The Iris argument is coerced to Object so this class compiles without Iris types, and it is
     * passed straight through to PhantomShaderMaterials.
     */
    @Inject(method = "getPipeline", at = @At("HEAD"), cancellable = true)
    private static void obteVik$glassProgram(@Coerce Object iris,
                                                    RenderPipeline pipeline,
                                                    CallbackInfoReturnable<Object> cir) {
        if (PhantomShaderGlass.matches(pipeline)) {
            cir.setReturnValue(PhantomShaderMaterials.translucentProgram(iris));
        }
    }
}
