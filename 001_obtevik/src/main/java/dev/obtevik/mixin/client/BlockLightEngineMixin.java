package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomLighting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3552;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets luminous phantom blocks light the real world through the block light engine. */
@Environment(EnvType.CLIENT)
@Mixin(class_3552.class)
public abstract class BlockLightEngineMixin {
    /**
     * The larger of vanilla's emission and the phantom one wins; the level comes from the engine's
     * chunk source, which PhantomLighting compares with the world it tracks.
     */
    @Inject(method = "getEmission", at = @At("RETURN"), cancellable = true)
    private void obteVik$phantomEmission(long packedPos, class_2680 state, CallbackInfoReturnable<Integer> cir) {
        int phantom = PhantomLighting.emission(((LightEngineAccessor) this).obteVik$chunkSource().method_16399(),
                class_2338.method_10092(packedPos));
        if (phantom > cir.getReturnValueI()) cir.setReturnValue(phantom);
    }
}
