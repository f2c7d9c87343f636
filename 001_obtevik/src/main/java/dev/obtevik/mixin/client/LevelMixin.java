package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomBlockEntities;
import dev.obtevik.client.PhantomWorld;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Serves ghost blocks from {@link PhantomWorld} to level reads, and rejects block
 * writes while the level is being read through the phantom view.
 *
 * Where a ghost block exists, its block entity is served from
 * {@link PhantomBlockEntities} instead of the real one.
 */
@Environment(EnvType.CLIENT) @Mixin(class_1937.class)
public abstract class LevelMixin {
    @Inject(method = "getBlockEntity", at = @At("HEAD"), cancellable = true)
    private void obteVik$blockEntity(class_2338 pos, CallbackInfoReturnable<class_2586> cir) {
        class_1937 self = (class_1937) (Object) this;
        // At a ghost position, the phantom block entity is always returned, even when that lookup
        // is null, so the real one never shows through.
        if (PhantomWorld.lookup(self, pos) != null) cir.setReturnValue(PhantomBlockEntities.lookup(self, pos));
    }

    @Inject(method = "getBlockState", at = @At("HEAD"), cancellable = true)
    private void obteVik$read(class_2338 pos, CallbackInfoReturnable<class_2680> cir) {
        class_2680 ghost = PhantomWorld.lookup((class_1937) (Object) this, pos);
        // Ghost states override the real level for every caller that reads this level.
        if (ghost != null) cir.setReturnValue(ghost);
    }

    @Inject(method = "getFluidState", at = @At("HEAD"), cancellable = true)
    private void obteVik$fluid(class_2338 pos, CallbackInfoReturnable<class_3610> cir) {
        class_2680 ghost = PhantomWorld.lookup((class_1937) (Object) this, pos);
        // The fluid comes from the ghost state, so a ghost placed in water reports the ghost's
        // fluid, not the water.
        if (ghost != null) cir.setReturnValue(ghost.method_26227());
    }

    // writes are only rejected while a phantom read is in progress
    @Inject(method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z",
        at = @At("HEAD"), cancellable = true)
    private void obteVik$readOnly(class_2338 pos, class_2680 state, int flags, int recursion,
                                         CallbackInfoReturnable<Boolean> cir) {
        // Returning false reports the write as not applied, and vanilla's setBlock never runs.
        if (PhantomWorld.isReading((class_1937) (Object) this)) cir.setReturnValue(false);
    }
}
