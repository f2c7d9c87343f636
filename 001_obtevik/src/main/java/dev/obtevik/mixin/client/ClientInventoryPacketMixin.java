package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Holds incoming inventory packets (container contents, slot, cursor, selected slot) while
 * phantom mode is active; PhantomMode replays them on exit, onto the real inventory.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class ClientInventoryPacketMixin {
    @SuppressWarnings("unchecked")
    @Inject(method = {"handleContainerContent", "handleContainerSetSlot", "handleSetCursorItem",
            "handleSetHeldSlot"}, at = @At("HEAD"), cancellable = true)
    private void obteVik$holdInventory(@Coerce class_2596<?> packet, CallbackInfo ci) {
        if (PhantomMode.deferInventory((class_2596<class_2602>) packet)) ci.cancel();
    }
}
