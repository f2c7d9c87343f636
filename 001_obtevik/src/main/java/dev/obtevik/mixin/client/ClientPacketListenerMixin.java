/*
 * Filters outgoing packets on the client connection. While phantom mode is active, a fixed set of
 * player packet types is cancelled before it is sent, and every other packet goes out unchanged.
 * The mode is checked on each send, so toggling it affects the very next packet.
 */
package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10370;
import net.minecraft.class_10371;
import net.minecraft.class_2596;
import net.minecraft.class_2813;
import net.minecraft.class_2815;
import net.minecraft.class_2824;
import net.minecraft.class_2828;
import net.minecraft.class_2833;
import net.minecraft.class_2840;
import net.minecraft.class_2842;
import net.minecraft.class_2846;
import net.minecraft.class_2848;
import net.minecraft.class_2851;
import net.minecraft.class_2868;
import net.minecraft.class_2873;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
import net.minecraft.class_8673;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While the mode is active, the listed outbound player packets (movement,
 * interaction, inventory and similar) are dropped, so the server never sees
 * what the phantom player does. All other packets pass normally.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_8673.class)
public abstract class ClientPacketListenerMixin {
    /**
     * Injected at the head and cancellable, so a cancelled packet never reaches the connection.
     */
    @Inject(method = "send", at = @At("HEAD"), cancellable = true)
    private void obteVik$parkServerPlayer(class_2596<?> packet, CallbackInfo ci) {
        // Outside phantom mode nothing is filtered, and the hook costs a single flag check per
        // packet.
        if (!PhantomMode.isActive()) return;
        // Matched with instanceof, so subclasses of these types are dropped too; a packet type
        // missing from this list still reaches the server during phantom mode.
        if (packet instanceof class_2828
                || packet instanceof class_2873
                || packet instanceof class_2846
                || packet instanceof class_2886
                || packet instanceof class_2885
                || packet instanceof class_2824
                || packet instanceof class_2813
                || packet instanceof class_2868
                || packet instanceof class_2833
                || packet instanceof class_2848
                || packet instanceof class_2851
                || packet instanceof class_2815
                || packet instanceof class_2840
                || packet instanceof class_10370
                || packet instanceof class_10371
                || packet instanceof class_2842) {
            ci.cancel();
        }
    }
}
