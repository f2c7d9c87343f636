package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomBlocks;
import dev.obtevik.client.PhantomFlight;
import dev.obtevik.client.PhantomMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces the local player's movement with phantom flight while phantom mode is active. */
@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class LocalPlayerMixin {
    /**
     * Cancelled at HEAD, so vanilla movement, gravity and collision never move the player as well.
     * A player of another world (not yet reset by checkLifecycle) moves as usual.
     */
    @Inject(method = "aiStep", at = @At("HEAD"), cancellable = true)
    private void obteVik$fly(CallbackInfo ci) {
        if (!PhantomMode.isActive() || !PhantomBlocks.isBoundTo(((class_746) (Object) this).method_73183())) return;
        PhantomFlight.travel(class_310.method_1551(), (class_746) (Object) this);
        ci.cancel();
    }
}
