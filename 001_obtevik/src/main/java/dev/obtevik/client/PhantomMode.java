/*
 * Switches the local player into and out of a client-only preview state. Entry saves the player's
 * position, rotation, physics flags, abilities, game mode, inventory, cursor stack and first five
 * crafting slots. It then empties them, loads the preview hotbar, switches to field_9220, enables
 * every ability flag and turns off physics. finish writes all of it back, returns the player to
 * the saved spot, and replays inventory packets that were queued while active. checkLifecycle runs
 * the exit checks (player change, death, vehicle, damage). All state is static, and
 * previewPlayer's identity decides whether a proper restore is possible.
 */
package dev.obtevik.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1656;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_310;
import net.minecraft.class_481;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class PhantomMode {
    private static boolean active;
    private static final PhantomDamageWatch damageWatch = new PhantomDamageWatch();
    private static class_243 returnPosition;
    private static float returnYaw, returnPitch;
    /**
     * Player values captured at entry and written back by finish; resetOnDisconnect leaves them
     * stale, but enter overwrites them all.
     */
    private static boolean oldNoPhysics, oldInvulnerable, oldFlying, oldMayfly, oldInstabuild, oldMayBuild,
            oldNoGravity, oldOnGround, oldSprinting;
    private static double oldFallDistance;
    private static class_1934 oldGameType;
    private static List<class_1799> savedInventory = List.of(), savedCrafting = List.of();
    private static class_1799 savedCarried = class_1799.field_8037;
    private static int savedSelectedSlot;
    private static class_746 previewPlayer;
    /**
     * Inventory packets held back while active, so the server's updates don't overwrite preview
     * items; finish replays them in arrival order.
     */
    private static final List<class_2596<class_2602>> deferredInventory = new ArrayList<>();

    private PhantomMode() {
    }

    public static boolean isActive() {return active;}

    public static List<class_1799> realInventory(class_310 client) {
        // While active, the live inventory holds preview items, so the saved copies are returned
        // instead.
        if (active) return savedInventory.stream().map(class_1799::method_7972).toList();
        if (client.field_1724 == null) return List.of();
        var result = new ArrayList<class_1799>();
        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++)
            result.add(client.field_1724.method_31548().method_5438(i).method_7972());
        return result;
    }

    public static class_243 bodyPosition(class_310 client) {
        // While active, this is the position saved at entry, not where the player is currently
        // standing.
        return active && returnPosition != null ? returnPosition : client.field_1724.method_73189();
    }

    public static void rememberHotbar(class_1937 world) {
        // Saves the hotbar only for the current preview player in the world that PhantomBlocks is
        // bound to.
        if (active && previewPlayer != null && previewPlayer.method_73183() == world
                && PhantomBlocks.isBoundTo(world))
            PhantomHotbar.remember(previewPlayer.method_31548());
    }

    /**
     * Drops all preview state without writing anything back to the player. Queued packets are
     * discarded, not replayed. Use it when the player object is gone or was replaced.
     */
    public static void resetOnDisconnect() {
        if (previewPlayer != null) rememberHotbar(previewPlayer.method_73183());
        active = false;
        damageWatch.reset();
        PhantomFlight.reset();
        PhantomBlocks.bindWorld(null);
        PhantomBlocks.clear();
        PhantomOutlines.reset();
        PhantomView.reset();
        PhantomLighting.reset();
        returnPosition = null;
        oldGameType = null;
        savedInventory = List.of();
        savedCarried = class_1799.field_8037;
        previewPlayer = null;
        savedCrafting = List.of();
        deferredInventory.clear();
    }

    /**
     * True means the packet is queued and the caller must not apply it.
     */
    public static boolean deferInventory(class_2596<class_2602> packet) {
        if (!active) return false;
        // At 2048 queued packets, the next one ends the preview, which replays the queue first.
        // The call then returns false, so the caller applies this packet after the others, keeping
        // the order.
        if (deferredInventory.size() >= 2048) {
            abortForServerChange(class_310.method_1551());
            return false;
        }
        deferredInventory.add(packet);
        return true;
    }

    public static void checkLifecycle(class_310 client) {
        // Binding runs on every call, even while inactive, so PhantomBlocks follows world changes.
        PhantomBlocks.bindWorld(client.field_1687);
        if (!active) return;
        // A different player object or a missing world means nothing can be restored, so state is
        // just dropped.
        if (client.field_1724 != previewPlayer || client.field_1687 == null) {
            resetOnDisconnect();
            return;
        }
        if (client.field_1724.method_29504() || client.field_1724.method_5765()) {
            abortForServerChange(client);
            return;
        }
        // The damage watcher compares health, method_6067 and field_6235 against the values
        // recorded at entry, applying the exitOnDamage setting.
        if (damageWatch.update(client.field_1724.method_6032(), client.field_1724.method_6067(),
                client.field_1724.field_6235, PhantomSettings.exitOnDamage())) {
            finish(client, client.field_1724, true);
            client.field_1724.method_7353(class_2561.method_43470(
                    "Phantom mode ended because you took damage. Draft retained."), true);
        }
    }

    public static void abortForServerChange(class_310 client) {
        if (active && client.field_1724 == previewPlayer)
            finish(client, previewPlayer, true, true);
    }

    public static void toggle(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) return;
        if (active) finish(client, player, true);
        else {
            // Entry is refused when a screen is open, the player is in a vehicle or dead, the
            // container menu is not the player's own menu, or field_1761 is null.
            if (client.field_1755 != null || player.method_5765() || player.method_29504()
                    || player.field_7512 != player.field_7498 || client.field_1761 == null) {
                player.method_7353(class_2561.method_43470(
                        "Close menus and leave your vehicle before entering preview."), true);
                return;
            }
            enter(client, player);
        }
    }

    private static void enter(class_310 client, class_746 player) {
        PhantomBlocks.bindWorld(client.field_1687);
        returnPosition = player.method_73189();
        returnYaw = player.method_36454();
        returnPitch = player.method_36455();
        oldNoPhysics = player.field_5960;
        oldNoGravity = player.method_5740();
        oldOnGround = player.method_24828();
        oldSprinting = player.method_5624();
        oldFallDistance = player.field_6017;
        PhantomFlight.reset();
        previewPlayer = player;
        oldGameType = client.field_1761 == null ? class_1934.field_9215 : client.field_1761.method_2920();
        class_1656 abilities = player.method_31549();
        oldInvulnerable = abilities.field_7480;
        oldFlying = abilities.field_7479;
        oldMayfly = abilities.field_7478;
        oldInstabuild = abilities.field_7477;
        oldMayBuild = abilities.field_7476;
        // Every stack is copied, so clearing the inventory below cannot change the saved items.
        savedInventory = new ArrayList<>(player.method_31548().method_5439());
        for (int i = 0; i < player.method_31548().method_5439(); i++)
            savedInventory.add(player.method_31548().method_5438(i).method_7972());
        damageWatch.begin(player.method_6032(), player.method_6067(), player.field_6235);
        // Set only after the inventory has been saved, because realInventory reads the saved list
        // once this is true.
        active = true;
        savedSelectedSlot = player.method_31548().method_67532();
        savedCarried = player.field_7512.method_34255().method_7972();
        savedCrafting = new ArrayList<>();
        // The first five crafting slots are saved and emptied, so their items can't be used while
        // previewing.
        for (int i = 0; i < 5; i++) {
            savedCrafting.add(player.field_7498.method_7611(i).method_7677().method_7972());
            player.field_7498.method_7611(i).method_7673(class_1799.field_8037);
        }
        // The inventory is cleared before the preview hotbar is loaded, so no real items stay
        // alongside it.
        player.method_31548().method_5448();
        PhantomHotbar.restore(player.method_31548());
        player.field_7512.method_34254(class_1799.field_8037);
        if (client.field_1761 != null) client.field_1761.method_2907(class_1934.field_9220);
        abilities.field_7480 = true;
        abilities.field_7479 = true;
        abilities.field_7478 = true;
        abilities.field_7477 = true;
        abilities.field_7476 = true;
        player.field_5960 = true;
        player.method_5875(true);
        player.method_18799(class_243.field_1353);
        player.method_7353(class_2561.method_43470(
                "Phantom preview ON  •  F6 exit  •  E: creative menu  •  G: outlines  •  M: materials"), true);
    }

    private static void finish(class_310 client, class_746 player, boolean restore) {
        finish(client, player, restore, false);
    }

    private static void finish(class_310 client, class_746 player, boolean restore, boolean aborted) {
        // Another player object cannot receive the saved values, so the state is dropped instead.
        if (player != previewPlayer) {
            resetOnDisconnect();
            return;
        }
        if (client.field_1755 instanceof class_481)
            client.method_29970(null);
        // The preview hotbar is saved before the real inventory is written back over it.
        if (PhantomBlocks.isBoundTo(player.method_73183()))
            PhantomHotbar.remember(player.method_31548());
        active = false;
        damageWatch.reset();
        PhantomFlight.reset();
        player.field_5960 = oldNoPhysics;
        if (client.field_1761 != null && oldGameType != null) client.field_1761.method_2907(oldGameType);
        class_1656 abilities = player.method_31549();
        abilities.field_7480 = oldInvulnerable;
        abilities.field_7479 = oldFlying;
        abilities.field_7478 = oldMayfly;
        abilities.field_7477 = oldInstabuild;
        abilities.field_7476 = oldMayBuild;
        // The min guards against the inventory size changing during preview; extra slots keep
        // their current items.
        int count = Math.min(savedInventory.size(), player.method_31548().method_5439());
        for (int i = 0; i < count; i++) player.method_31548().method_5447(i, savedInventory.get(i));
        player.method_31548().method_61496(savedSelectedSlot);
        player.field_7512.method_34254(savedCarried);
        for (int i = 0; i < savedCrafting.size(); i++)
            player.field_7498.method_7611(i).method_7673(savedCrafting.get(i));
        player.method_5875(oldNoGravity);
        player.method_24830(oldOnGround);
        player.method_5728(oldSprinting);
        player.field_6017 = oldFallDistance;
        player.method_18799(class_243.field_1353);
        if (restore && returnPosition != null) {
            player.method_5814(returnPosition.field_1352, returnPosition.field_1351, returnPosition.field_1350);
            player.method_36456(returnYaw);
            player.method_36457(returnPitch);
        }
        // The queue is copied and emptied before replay; with active already false, no replayed
        // packet is queued again.
        var deferred = List.copyOf(deferredInventory);
        deferredInventory.clear();
        // With no connection the queued packets are dropped.
        if (client.method_1562() != null)
            for (var packet : deferred) packet.method_65081(client.method_1562());
        player.method_7353(class_2561.method_43470(aborted
                ? "Preview ended safely because the server changed player state."
                : "Preview ended. Phantom build retained for next entry."), true);
        // Saved values are cleared last, since every step above still reads them.
        returnPosition = null;
        oldGameType = null;
        savedInventory = List.of();
        savedCarried = class_1799.field_8037;
        savedCrafting = List.of();
        previewPlayer = null;
    }
}
