/*
 * Reroutes use, pick-block and attack input while phantom mode is active. Use places a ghost
 * block, pick-block selects an item for a decoration or for the targeted block, and attack removes
 * a decoration or a ghost block. Each of these hooks cancels vanilla in the mode. Outside it, use
 * is only reported to PhantomSupplies and vanilla runs.
 */
package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomDecorations;
import dev.obtevik.client.PhantomFastPlace;
import dev.obtevik.client.PhantomInteraction;
import dev.obtevik.client.PhantomMode;
import dev.obtevik.client.PhantomPick;
import dev.obtevik.client.PhantomSupplies;
import dev.obtevik.client.PhantomWorld;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT) @Mixin(class_310.class)
public abstract class MinecraftMixin {
    // vanilla's right-click delay; zero lets a held use key place every tick
    @Shadow private int field_1752;
    /**
     * While phantom mode is active, use places a ghost block instead of running
     * vanilla's use flow. Otherwise the click is only reported to
     * {@link PhantomSupplies} and vanilla continues.
     */
    @Inject(method = "startUseItem", at = @At("HEAD"), cancellable = true)
    private void obteVik$place(CallbackInfo ci) {
        if (!PhantomMode.isActive()) { PhantomSupplies.clicked((class_310) (Object) this); return; }
        // Resets the use cooldown before placing: 0 lets a held key place again next tick, while 4
        // keeps the usual gap between placements.
        field_1752 = PhantomFastPlace.enabled() ? 0 : 4;
        PhantomInteraction.place((class_310) (Object) this);
        ci.cancel();
    }
    @Inject(method = "pickBlock", at = @At("HEAD"), cancellable = true)
    private void obteVik$pickBlock(CallbackInfo ci) {
        if (!PhantomMode.isActive()) return;
        class_310 self = (class_310) (Object) this;
        // Decorations are checked first; an empty stack means nothing was picked there, so the
        // block target is tried next.
        class_1799 phantom = PhantomDecorations.pick(self);
        if (!phantom.method_7960()) {
            PhantomPick.select(self.field_1724.method_31548(), phantom);
            ci.cancel(); return;
        }
        class_3965 hit = PhantomInteraction.target(self);
        if (hit != null) {
            // Opened with try-with-resources, so the phantom read scope closes even if the lookup
            // throws.
            try (PhantomWorld ignored = PhantomWorld.read(self.field_1687)) {
                class_2680 picked = self.field_1687.method_8320(hit.method_17777());
                class_1799 stack = picked.method_65171(self.field_1687, hit.method_17777(), false);
                if (!stack.method_7960()) PhantomPick.select(self.field_1724.method_31548(), stack);
            }
        }
        // Cancelled even when nothing was picked, so vanilla's pick never runs in phantom mode.
        ci.cancel();
    }
    /** Holding attack does nothing while phantom mode is active. */
    @Inject(method = "continueAttack", at = @At("HEAD"), cancellable = true)
    private void obteVik$holdAttack(boolean holding, CallbackInfo ci) {
        // Only startAttack acts on a click in phantom mode; the continued-attack path is stopped
        // entirely.
        if (PhantomMode.isActive()) ci.cancel();
    }

    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
    private void obteVik$attack(CallbackInfoReturnable<Boolean> cir) {
        if (!PhantomMode.isActive()) return;
        // A decoration is tried before a block, and the early return means one click removes at
        // most one of them.
        if (PhantomDecorations.removeTarget((class_310) (Object) this)) {
            PhantomInteraction.swing((class_310) (Object) this, class_1268.field_5808, true);
            // Setting a return value also cancels vanilla's startAttack; false reports that no
            // attack took place.
            cir.setReturnValue(false);
            return;
        }
        class_3965 hit = PhantomInteraction.target((class_310) (Object) this);
        // With no hit target the click removes nothing, but vanilla is still cancelled below.
        if (hit != null) PhantomInteraction.remove((class_310) (Object) this, hit.method_17777());
        cir.setReturnValue(false);
    }
}
