/*
 * Registers one optional key binding per Action, plus ten save-slot and ten load-slot bindings,
 * and turns their presses into Phantom Builder operations. Each client tick, tick() drains the
 * queued presses and passes each action to run(). run() either opens a screen and returns an empty
 * message, or changes phantom state and returns a status line that tick() shows on the action bar.
 * The move, rotate and mirror actions each set one of three transform values inside the switch and
 * fall through to a single PhantomEdits.move call. register() must run before the first tick(),
 * because tick() reads save.get(slot - 1) and load.get(slot - 1), which fail on empty lists.
 */
package dev.obtevik.client;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_156;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3965;

/**
 * Registers and executes every player-facing Phantom Builder action, including actions that have
 * no default key but can be assigned in Minecraft's controls screen.
 */
@Environment(EnvType.CLIENT)
public final class PhantomActions {
    /**
     * Each constant's label is the user-facing text, and id() builds its key name, for example
     * MIRROR_X becomes "mirror_x" and so "key.phantom_builder.mirror_x". Declaration order is
     * registration order and the order tick() polls the bindings in.
     */
    @Environment(EnvType.CLIENT)
    public enum Action {
        UNDO("Undo"), REDO("Redo"), BLOCK_PROPERTIES("Edit targeted phantom block"),
        MOVE("Move by offset…"), EAST("Move east"), WEST("Move west"), UP("Move up"),
        DOWN("Move down"), SOUTH("Move south"), NORTH("Move north"), ROTATE_CW("Rotate clockwise"),
        ROTATE_CCW("Rotate counterclockwise"), MIRROR_X("Mirror east/west"),
        MIRROR_Z("Mirror north/south"), SELECTION("Selection tools"),
        CORNER_COORDINATES("Enter selection coordinates…"),
        CORNER_1("Set corner 1 at target"), CORNER_2("Set corner 2 at target"),
        CLEAR_SELECTION("Use whole build"), COPY("Copy selection / build"),
        PASTE("Paste at player"), GUIDE("Toggle survival guide"),
        RESTART_GUIDE("Restart guide from draft"), GUIDE_LAYER("Guide layer at player"),
        GUIDE_Y("Choose guide layer…"), GUIDE_ALL("Guide all layers"),
        CHECKLIST("Open material checklist"), NEARBY("Toggle known nearby containers"),
        SLOTS("Named save slots / previews"), RENAME_SLOT("Rename saved slot…"),
        FILES("Import / export builds"), EXPORT("Open build export…"), IMPORT("Open build import…"),
        OPEN_EXCHANGE("Open exchange folder");

        /**
         * Also used as the prefix of some status lines, for example "Move east: done." or "Set
         * corner 1 at target: …".
         */
        public final String label;

        Action(String label) {
            this.label = label;
        }

        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so iteration follows Action.values().
     */
    private static final Map<Action, class_304> bindings = new LinkedHashMap<>();
    /**
     * Index slot - 1 holds the binding for that slot; for example, slot 3 is at index 2. The load
     * list below uses the same indexing.
     */
    private static final List<class_304> save = new ArrayList<>();
    private static final List<class_304> load = new ArrayList<>();

    private PhantomActions() {
    }

    /**
     * Call once, before the first tick(). A second call would append ten more entries to each slot
     * list, but tick() only reads the first ten.
     */
    public static void register(class_304.class_11900 category) {
        for (Action action : Action.values()) bindings.put(action,
                optional(action.id(), category));
        for (int slot = 1; slot <= 10; slot++) {
            save.add(optional("save_" + slot, category));
            load.add(optional("load_" + slot, category));
        }
    }

    /**
     * Builds the translation key "key.phantom_builder." + id. Every binding uses the same default
     * key code, taken from class_3675.field_16237, and is registered through Fabric's
     * KeyBindingHelper.
     */
    private static class_304 optional(String id, class_304.class_11900 category) {
        return KeyBindingHelper.registerKeyBinding(new class_304("key.phantom_builder." + id,
                class_3675.class_307.field_1668, class_3675.field_16237.method_1444(), category));
    }

    /**
     * The while loops keep calling method_1436 until it returns false. Because the guard sits
     * inside the loop, presses made while a screen is open or outside a world are still consumed
     * and discarded instead of queueing up.
     */
    public static void tick(class_310 client) {
        for (var entry : bindings.entrySet()) while (entry.getValue().method_1436()) {
            // Actions run only with a player and a world present and with field_1755 null.
            if (client.field_1724 != null && client.field_1687 != null && client.field_1755 == null) {
                try {
                    // The returned string goes to method_7353 with true. Screen-opening actions
                    // return "", so they show an empty line.
                    client.field_1724.method_7353(class_2561.method_43470(run(client, entry.getKey())), true);
                } catch (Exception e) {
                    // Any exception from run(), such as target()'s "Look at a block…" IOException
                    // or a failed export, is shown instead of propagating. A null message prints
                    // as "Phantom Builder: null".
                    client.field_1724.method_7353(class_2561.method_43470(
                            "Phantom Builder: " + e.getMessage()), true);
                }
            }
        }
        // Slot bindings are polled after all Action bindings. openSlot() applies the same player,
        // world and screen guard itself.
        for (int slot = 1; slot <= 10; slot++) {
            while (save.get(slot - 1).method_1436()) openSlot(client, slot, true);
            while (load.get(slot - 1).method_1436()) openSlot(client, slot, false);
        }
    }

    /**
     * Selects the slot before the screen is shown, and calls slotAction(saving) only after
     * method_29970 has been given the screen, so a save key triggers a save and a load key
     * triggers a load on that slot's page.
     */
    private static void openSlot(class_310 client, int slot, boolean saving) {
        if (client.field_1724 == null || client.field_1687 == null || client.field_1755 != null) return;
        ObteVikScreen screen = new ObteVikScreen(
                client.field_1687, ObteVikScreen.Page.SLOTS);
        screen.selectSlot(slot);
        client.method_29970(screen);
        screen.slotAction(saving);
    }

    /**
     * Converts PhantomInteraction's hit into a position. A missing hit becomes an IOException
     * whose message is meant for the player, and tick() displays it.
     */
    public static class_2338 target(class_310 client) throws IOException {
        class_3965 hit = PhantomInteraction.target(client);
        if (hit == null) throw new IOException("Look at a block within six blocks first.");
        return hit.method_17777();
    }

    /**
     * Returns a status message for display. The up-front check returns a message instead of
     * throwing when called outside a world.
     */
    public static String run(class_310 client, Action action) throws Exception {
        if (client.field_1724 == null || client.field_1687 == null) return "Join a world first.";
        // Defaults for the fall-through path. Each transform case replaces exactly one of these
        // three values, so, for example, ROTATE_CW moves with offset field_10980 and mirror
        // field_11302 unchanged.
        class_2338 offset = class_2338.field_10980;
        class_2470 rotation = class_2470.field_11467;
        class_2415 mirror = class_2415.field_11302;
        switch (action) {
            case UNDO -> { return PhantomHistory.undo(client.field_1687); }
            case REDO -> { return PhantomHistory.redo(client.field_1687); }
            case BLOCK_PROPERTIES -> {
                if (!PhantomMode.isActive()) return "Enter phantom mode to edit blocks.";
                class_2338 pos = target(client);
                if (PhantomBlocks.visible(pos) == null) return "Look at a phantom block first.";
                client.method_29970(new PhantomBlockScreen(client.field_1687, pos, client.field_1755));
                return "";
            }
            // Both open the EDIT page. MOVE selects sub-page 3 and SELECTION selects sub-page 1.
            case MOVE, SELECTION -> {
                ObteVikScreen screen = new ObteVikScreen(
                        client.field_1687, ObteVikScreen.Page.EDIT);
                screen.editPage(action == Action.MOVE ? 3 : 1);
                client.method_29970(screen);
                return "";
            }
            // For example, EAST sets offset (1, 0, 0), leaves the switch, and reaches the move
            // call at the end, returning "Move east: done."
            case EAST -> offset = new class_2338(1, 0, 0);
            case WEST -> offset = new class_2338(-1, 0, 0);
            case UP -> offset = new class_2338(0, 1, 0);
            case DOWN -> offset = new class_2338(0, -1, 0);
            case SOUTH -> offset = new class_2338(0, 0, 1);
            case NORTH -> offset = new class_2338(0, 0, -1);
            case ROTATE_CW -> rotation = class_2470.field_11463;
            case ROTATE_CCW -> rotation = class_2470.field_11465;
            case MIRROR_X -> mirror = class_2415.field_11301;
            case MIRROR_Z -> mirror = class_2415.field_11300;
            case CORNER_COORDINATES -> {
                client.method_29970(new PhantomCornersScreen(client.field_1755, client.field_1687));
                return "";
            }
            // CORNER_1 maps to corner index 1 and CORNER_2 to 2. The message appends the
            // position's method_23854 text to the label.
            case CORNER_1, CORNER_2 -> {
                class_2338 pos = target(client);
                PhantomEdits.corner(action == Action.CORNER_1 ? 1 : 2, pos);
                return action.label + ": " + pos.method_23854();
            }
            case CLEAR_SELECTION -> {
                PhantomEdits.clearSelection();
                return "Editing the whole draft.";
            }
            case COPY -> {
                PhantomEdits.copy(client.field_1687);
                return "Copied phantom selection / build.";
            }
            // Pastes at the player's own position, from method_24515, and reports the block count
            // that paste returns.
            case PASTE -> {
                return "Pasted " + PhantomEdits.paste(client.field_1687, client.field_1724.method_24515())
                        + " blocks at player coordinates.";
            }
            case GUIDE -> {
                PhantomGuide.toggle();
                return PhantomGuide.status();
            }
            case RESTART_GUIDE -> {
                PhantomGuide.start();
                return PhantomGuide.status();
            }
            case GUIDE_LAYER -> {
                PhantomGuide.layer(client.field_1724.method_31478());
                return PhantomGuide.status();
            }
            // Opens a number prompt prefilled with the player's method_31478 value. The callback
            // rejects non-numbers through parseInt's NumberFormatException, and rejects values
            // below method_31607 or above method_31600 with IllegalArgumentException, before
            // setting the layer.
            case GUIDE_Y -> {
                client.method_29970(new PhantomNumberScreen(client.field_1755, "Guide layer Y",
                        Integer.toString(client.field_1724.method_31478()), value -> {
                            int y = Integer.parseInt(value);
                            if (y < client.field_1687.method_31607()
                                    || y > client.field_1687.method_31600()) throw new IllegalArgumentException();
                            PhantomGuide.layer(y);
                        }));
                return "";
            }
            // Passing null removes the single-layer restriction.
            case GUIDE_ALL -> {
                PhantomGuide.layer(null);
                return PhantomGuide.status();
            }
            case CHECKLIST -> {
                client.method_29970(new PhantomMaterialsScreen(client.field_1755));
                return "";
            }
            case NEARBY -> {
                PhantomSupplies.toggleNearby();
                return "Known nearby container counts " + (PhantomSupplies.nearby() ? "ON" : "OFF");
            }
            // Both actions open the SLOTS page without selecting a slot; the FILES group below
            // likewise shares the FILES page.
            case SLOTS, RENAME_SLOT -> {
                client.method_29970(new ObteVikScreen(
                        client.field_1687, ObteVikScreen.Page.SLOTS));
                return "";
            }
            case FILES, EXPORT, IMPORT -> {
                client.method_29970(new ObteVikScreen(
                        client.field_1687, ObteVikScreen.Page.FILES));
                return "";
            }
            case OPEN_EXCHANGE -> {
                // The exchange directory is created first, so the folder being opened always
                // exists.
                Files.createDirectories(PhantomExchange.directory());
                class_156.method_668().method_60932(PhantomExchange.directory());
                return "Opened exchange folder.";
            }
        }
        // Only the ten transform actions (six directions, two rotations, two mirrors) get here;
        // every other case returns inside the switch.
        PhantomEdits.move(client.field_1687, offset, rotation, mirror);
        return action.label + ": done.";
    }
}
