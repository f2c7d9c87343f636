/*
 * Gives client code the pipeline registry's private register method, so a custom render pipeline
 * can be registered with the built-in ones.
 */
package dev.obtevik.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_10799.class)
public interface RenderPipelinesAccessor {
    @Invoker("register")
    static RenderPipeline obteVik$register(RenderPipeline pipeline) {
        // Only reached if Mixin did not replace this body.
        throw new AssertionError("Mixin invoker was not applied");
    }
}
