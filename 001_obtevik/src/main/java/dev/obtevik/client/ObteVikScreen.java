/*
 * Builds a tabbed menu whose widgets are rebuilt from scratch on every init. Each click that
 * changes state updates a field and then re-initialises the screen, so labels and enabled flags
 * are recomputed from the new state. Init lays out a tab row and a three-column grid, then hands
 * off to one builder per page. Work on the draft, slots or exchange files runs through perform,
 * which checks that the world and player still match, stores the result text in status and logs
 * failures. Destructive steps go through confirm first. The tick hook closes the menu when the
 * world or player goes away and rebuilds it when phantom mode flips.
 */
package dev.obtevik.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import dev.obtevik.client.PhantomActions.Action;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3620;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_481;
import net.minecraft.class_6599;
import net.minecraft.class_6903;
import net.minecraft.class_7919;

import org.slf4j.LoggerFactory;

/** Four-page menu for normal mouse-driven phantom work. */
@Environment(EnvType.CLIENT)
public final class ObteVikScreen extends class_437 {
    /**
     * Captured at construction and compared by identity in perform, available and the tick hook.
     * This way actions from a menu opened in another world are dropped.
     */
    private final class_1937 world;
    @Environment(EnvType.CLIENT)
    public enum Page {
        CONTROLS,
        EDIT,
        SLOTS,
        FILES;
    }

    private Page page;
    /**
     * Left edge of the content area. It is recomputed on every init from the current screen width.
     */
    private int left;
    /**
     * Content width, capped at 480 pixels and otherwise the screen width minus 16.
     */
    private int span;
    /**
     * Width of one grid column: a third of span.
     */
    private int column;
    /**
     * Selected save slot, kept in the range 1 to 10 by the wrap-around in the slot arrows.
     */
    private int slot = 1;
    /**
     * Edit sub-page. The values 0 to 2 are set by the sub-tab buttons, and any other value reaches
     * the offset editor branch in edits().
     */
    private int editPage;
    /**
     * Index into files. It is clamped each time the file list is rebuilt.
     */
    private int fileIndex;
    /**
     * Left null when the slot directory lookup fails. Saving, loading and slot reads are then
     * skipped.
     */
    private Path directory;
    /**
     * Bottom-line message. It survives re-inits because fields persist across them, and only a
     * non-empty result replaces it.
     */
    private String status = "New shortcuts are unbound. Assign them through Change keybinds.";
    /**
     * Snapshot of phantom mode taken at init, so the tick hook can tell when the mode changed
     * elsewhere.
     */
    private boolean activeMode;
    /**
     * An empty value means "fill from the saved slot" on the next slot-page build. A typed name
     * stays across re-inits.
     */
    private String buildName = "";

    /**
     * Stored as raw text across rebuilds. The offsets are parsed only when Apply offset runs, so
     * bad input fails there and ends up in status.
     */
    private String exportName = "my_build", dx = "0", dy = "0", dz = "0";
    /**
     * The slot's saved tag and its preview, set in slots(). Both stay null for an empty or
     * unreadable slot.
     */
    private class_2487 slotRoot;
    private Preview preview;
    /**
     * Exchange folder listing, replaced each time the files page is built.
     */
    private List<Path> files = List.of();

    public ObteVikScreen(class_1937 world) {
        // Opens on the controls page.
        this(world, Page.CONTROLS);
    }

    public ObteVikScreen(class_1937 world, Page page) {
        super(class_2561.method_43470("Phantom Builder"));
        this.world = world;
        this.page = page;
    }

    /** Selects a slot and clears the pending build name. */
    public void selectSlot(final int value) {
        // Clearing the name makes the next slot-page build load the saved name for the new slot.
        slot = value;
        buildName = "";
    }

    /** Sets the edit subpage shown on the next init. */
    public void editPage(final int value) {
        // Takes effect only when init next runs.
        editPage = value;
    }

    private class_4185 button(final String label, final int x, final int y, final int w, final Runnable action) {
        // Every button is 20 pixels tall. It is registered on the screen and returned, so callers
        // can set its enabled flag or tooltip.
        return this.method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> action.run()).method_46434(x, y, w, 20).method_46431());
    }

    /** Places a button in the three-column control grid. */
    private class_4185 control(final String label, final int col, final int row, final Runnable action) {
        // Rows start at y 62 and step by 24 pixels. For example, with span 480 the column is 160,
        // so column 2, row 3 sits at left+320, y 134, 156 wide, leaving a 4-pixel gap.
        return button(label, left + column * col, 62 + 24 * row, column - 4, action);
    }

    /** Adds a grid button that runs one phantom action. */
    private class_4185 action(final PhantomActions.Action selected,
            final int col, final int row) {
        // The label comes from the action. Running it through perform turns the returned text into
        // the status line and refreshes the menu.
        return control(selected.label, col, row, () -> perform(() -> PhantomActions.run(field_22787, selected)));
    }

    /** Adds a text field that reports every edit to the given listener. */
    private class_342 text(final String label, final String value, final int x, final int y,
            final int w, final Consumer<String> change, final int limit) {
        final class_342 field = method_37063(new class_342(field_22793, x, y, w, 20,
                class_2561.method_43470(label)));
        // The limit is set before the initial value so an over-long stored value is cut to fit.
        // The listener is attached last, so setting the initial value does not echo back into the
        // field.
        field.method_1880(limit);
        field.method_1852(value);
        field.method_1863(change);
        return field;
    }

    @Override
    protected void method_25426() {
        // Read again here because each init starts from the current mode. The tick hook compares
        // against this value.
        activeMode = PhantomMode.isActive();
        // For a 300-pixel-wide screen: span 284, left 8, column 94, tab width 71. For a 1000-pixel
        // screen, span stays 480 and left becomes 260.
        span = Math.min(480, field_22789 - 16);
        left = (field_22789 - span) / 2;
        column = span / 3;
        int tabs = span / 4;
        for (Page tab : Page.values()) {
            String s = switch (tab) {
                case CONTROLS -> "Controls";
                case EDIT -> "Edit build";
                case SLOTS -> "Saved builds";
                case FILES -> "Import / export";
            };
            // The current page's tab is disabled, which marks it as selected. Clicking another tab
            // switches page and rebuilds.
            this.button(s, left + tabs * tab.ordinal(), 32, tabs - 4, () -> {
                page = tab;
                this.method_41843();
            }).field_22763 = tab != page;
        }

        try {
            // A thrown error leaves directory null and puts its message on the status line instead
            // of aborting init.
            directory = PhantomBuildSlots.directory(field_22787);
        } catch (Exception e) {
            directory = null;
            status = e.getMessage();
        }

        switch (page) {
            case CONTROLS -> controls();
            case EDIT -> edits();
            case SLOTS -> slots();
            case FILES -> files();
        }
        button("Done", left + span - 74, field_22790 - 27, 70, this::method_25419);
        // The controls page already has a keybind button in its grid, so the footer copy is only
        // added on the other pages.
        if (page != Page.CONTROLS) {
            button("Change keybinds", left, field_22790 - 27, Math.min(130, span - 80),
                    () -> field_22787.method_29970(new class_6599(this, field_22787.field_1690)));
        }
    }

    private void controls() {
        // The screen is closed while the mode toggles, then this screen is reopened. The reopen
        // runs init again, so the button label matches the new mode.
        control(PhantomMode.isActive() ? "Exit phantom mode" : "Enter phantom mode", 0, 0,
                () -> { field_22787.method_29970(null); PhantomMode.toggle(field_22787); field_22787.method_29970(this); });
        // Enabled only while phantom mode is active. The inventory is built from the client's
        // player, world and options.
        control("Creative inventory", 1, 0, () -> field_22787.method_29970(new class_481(
                field_22787.field_1724, field_22787.field_1687.method_45162(), field_22787.field_1690.method_47395().method_41753()))).field_22763 = PhantomMode.isActive();
        control("Change keybinds", 2, 0, () -> field_22787.method_29970(new class_6599(this, field_22787.field_1690)));

        // Both toggles rebuild the menu so their ON/OFF label refreshes.
        control("Outlines: " + (PhantomOutlines.isEnabled() ? "ON" : "OFF"), 0, 1,
                () -> { PhantomOutlines.toggle(); this.method_41843(); });
        control("Reference: " + (PhantomView.isOutsideEnabled() ? "ON" : "OFF"), 1, 1,
                () -> { PhantomView.toggleOutside(); this.method_41843(); });

        action(Action.CHECKLIST, 2, 1);
        // Undo and redo are greyed out when history has nothing to step over.
        action(Action.UNDO, 0, 2).field_22763 = PhantomHistory.canUndo();
        action(Action.REDO, 1, 2).field_22763 = PhantomHistory.canRedo();
        action(Action.GUIDE, 2, 2);

        // Confirmation comes first. The clear is wrapped in a history edit, which is what lets
        // undo restore it.
        control("Clear current draft", 0, 3,
                () -> confirm("Clear current draft?", "Saved slots are kept. Undo can restore this edit.", "Clear", () -> perform(() -> {
                    PhantomHistory.edit(world, "Clear draft", PhantomBlocks::clear);
                    return "Current draft cleared.";
                })));
        action(Action.SLOTS, 1, 3);
        action(Action.FILES, 2, 3);

        action(Action.BLOCK_PROPERTIES, 0, 4).field_22763 = PhantomMode.isActive();
        // Flips the persisted setting. A save failure leaves its message in status. The menu
        // rebuilds either way, so the label shows the stored value.
        control("Exit on damage: " + (PhantomSettings.exitOnDamage() ? "ON" : "OFF"), 1, 4, () -> {
            try {
                PhantomSettings.exitOnDamage(!PhantomSettings.exitOnDamage());
                status = "Exit phantom mode when damaged: "
                        + (PhantomSettings.exitOnDamage() ? "ON" : "OFF");
            } catch (IOException e) {
                status = "Could not save settings: " + e.getMessage();
            }
            this.method_41843();
        }).method_47400(class_7919.method_47407(class_2561.method_43470(
                "Return to your body when health drops or damage consumes absorption. The draft is kept.")));
    }

    private void edits() {
        // The button for the current sub-page is disabled, so it reads as selected.
        control("Transform", 0, 0, () -> { editPage = 0; this.method_41843(); }).field_22763 = editPage != 0;
        control("Selection / copy", 1, 0, () -> { editPage = 1; this.method_41843(); }).field_22763 = editPage != 1;
        control("Survival guide", 2, 0, () -> { editPage = 2; this.method_41843(); }).field_22763 = editPage != 2;

        switch (editPage) {
            case 0 -> {
                // Movement buttons form a compass-like grid: west/up/east on one row,
                // north/down/south below, then the rotations around move and the mirrors.
                action(Action.WEST, 0, 1); action(Action.UP, 1, 1); action(Action.EAST, 2, 1);
                action(Action.NORTH, 0, 2); action(Action.DOWN, 1, 2); action(Action.SOUTH, 2, 2);
                action(Action.ROTATE_CCW, 0, 3); action(Action.MOVE, 1, 3); action(Action.ROTATE_CW, 2, 3);
                action(Action.MIRROR_X, 0, 4); action(Action.MIRROR_Z, 1, 4);
                // Built directly rather than as an action so the text returned by undo becomes the
                // status.
                control("Undo", 2, 4, () -> perform(() -> PhantomHistory.undo(world))).field_22763 = PhantomHistory.canUndo();
            }
            case 1 -> {
                action(Action.CORNER_1, 0, 1); action(Action.CORNER_2, 1, 1); action(Action.CLEAR_SELECTION, 2, 1);
                // Paste is enabled only when a clipboard exists.
                action(Action.COPY, 0, 2); action(Action.PASTE, 1, 2).field_22763 = PhantomEdits.hasClipboard();
                action(Action.UNDO, 2, 2).field_22763 = PhantomHistory.canUndo();
                action(Action.CORNER_COORDINATES, 0, 3);
            }
            case 2 -> {
                action(Action.GUIDE, 0, 1); action(Action.RESTART_GUIDE, 1, 1); action(Action.CHECKLIST, 2, 1);
                action(Action.GUIDE_LAYER, 0, 2); action(Action.GUIDE_ALL, 1, 2); action(Action.GUIDE_Y, 2, 2);
                control("Nearby: " + (PhantomSupplies.nearby() ? "ON" : "OFF"), 0, 3,
                        () -> { PhantomSupplies.toggleNearby(); this.method_41843(); });
            }
            // Reached for any sub-page other than 0 to 2. The typed offsets become a block offset
            // applied with fixed rotation and mirror constants. A blank or non-numeric field makes
            // parseInt throw, which perform catches and reports in status.
            default -> {
                text("Move offset X", dx, left, 96, column - 8, value -> dx = value, 10);
                text("Move offset Y", dy, left + column, 96, column - 8, value -> dy = value, 10);
                text("Move offset Z", dz, left + column * 2, 96, column - 8, value -> dz = value, 10);
                control("Apply offset", 0, 3, () -> perform(() -> {
                    PhantomEdits.move(world, new class_2338(Integer.parseInt(dx), Integer.parseInt(dy),
                            Integer.parseInt(dz)), class_2470.field_11467,
                            class_2415.field_11302);
                    return "Moved selection / build.";
                }));
                // Returns to the transform sub-page. The typed offsets are kept in their fields.
                control("Cancel", 1, 3, () -> { editPage = 0; this.method_41843(); });
            }
        }
    }

    private void slots() {
        // Cleared first so a failed read leaves the slot shown as empty with no preview, and the
        // reason appears in status.
        slotRoot = null;
        preview = null;
        if (directory != null && PhantomBuildSlots.occupied(directory, slot)) {
            try {
                slotRoot = PhantomBuildSlots.read(directory, slot);
                preview = Preview.of(world, slotRoot);
            } catch (Exception e) {
                status = "Cannot read slot " + slot + ": " + e.getMessage();
            }
        }

        // Wraps around: previous from 1 goes to 10, and next from 10 goes to 1. The name is
        // cleared so the new slot's saved name loads.
        control("< Previous slot", 0, 0, () -> { slot = slot == 1 ? 10 : slot - 1; buildName = ""; this.method_41843(); });
        // A label shown as a disabled button.
        control("Slot " + slot + " / 10: " + (slotRoot != null ? "Saved" : "Empty"), 1, 0, () -> {})
                .field_22763 = false;
        control("Next slot >", 2, 0, () -> { slot = slot == 10 ? 1 : slot + 1; buildName = ""; this.method_41843(); });

        // Fills the field once from the saved tag. After the user types, the name is non-empty and
        // is left alone on later rebuilds.
        if (buildName.isEmpty() && slotRoot != null) {
            buildName = PhantomBuildSlots.name(slotRoot, slot);
        }
        text("Build name", buildName, left, 86, span - 4, value -> buildName = value, 48)
                .method_47404(class_2561.method_43470("Name this build"));

        // Saving needs only a known directory. Loading and renaming need a slot whose tag was read
        // successfully.
        control("Save current build", 0, 2, () -> slotAction(true)).field_22763 = directory != null;
        control("Load saved build", 1, 2, () -> slotAction(false)).field_22763 = slotRoot != null;
        control("Rename saved build", 2, 2, () -> perform(() -> {
            PhantomBuildSlots.rename(directory, slot, buildName); return "Renamed slot " + slot + ".";
        })).field_22763 = slotRoot != null;
    }

    /** Saves to or loads from the selected slot, asking before anything is replaced. */
    public void slotAction(final boolean saving) {
        // Returns silently when the world changed, the player is gone or no slot directory is
        // known. It does the same when called from outside the menu.
        if (!available() || directory == null) {
            return;
        }
        if (saving) {
            // Checked before capture, so an empty draft never reaches the slot file.
            if (!PhantomBuildSlots.hasDraft()) { status = "Nothing to save: the draft is empty."; return; }
            // Both the confirmed overwrite path and the direct path store the cleaned name under
            // BuildName. Only the confirmed path passes true for the save call's last flag; the
            // unoccupied path passes false.
            final Runnable write = () -> perform(() -> {
                final class_2487 root = PhantomBuildSlots.capture(world);
                root.method_10582("BuildName", PhantomBuildSlots.cleanName(buildName));
                PhantomBuildSlots.save(directory, slot, root, true);
                return "Saved build to slot " + slot + ".";
            });
            if (PhantomBuildSlots.occupied(directory, slot)) {
                confirm("Overwrite slot " + slot + "?", "Replace the build already saved in this slot?", "Overwrite", write);
            } else {
                perform(() -> {
                    final class_2487 root = PhantomBuildSlots.capture(world);
                    root.method_10582("BuildName", PhantomBuildSlots.cleanName(buildName));
                    PhantomBuildSlots.save(directory, slot, root, false);
                    return "Saved build to slot " + slot + ".";
                });
            }
        } else {
            final Runnable load = () -> perform(() -> {
                // Decoded before the history edit, so a read or decode error aborts before the
                // draft is touched.
                final PhantomBuildSlots.Draft draft = PhantomBuildSlots.decode(world, PhantomBuildSlots.read(directory, slot));
                // A one-element array, because the lambda cannot assign a local variable. It
                // carries back the count that apply returns.
                final int[] hidden = { 0 };
                PhantomHistory.edit(world, "Load slot " + slot, () -> hidden[0] = PhantomBuildSlots.apply(world, draft));
                // Outside phantom mode, the outside reference view is switched on if it was off.
                if (!PhantomMode.isActive() && !PhantomView.isOutsideEnabled()) PhantomView.toggleOutside();
                return "Loaded slot " + slot + " at saved coordinates; "
                        + hidden[0] + " occupied positions temporarily hidden.";
            });
            // Confirmation is only asked when there is a draft to replace.
            if (PhantomBuildSlots.hasDraft()) {
                confirm("Replace current draft?", "Loading this slot replaces the current draft. Undo can restore it.", "Load", load);
            } else load.run();
        }
    }

    private void files() {
        text("Export file name", exportName, left, 62, span - 4, value -> exportName = value, 64)
                .method_47404(class_2561.method_43470("Export name"));
        control("Export current build", 0, 1, () -> export(false));
        action(Action.OPEN_EXCHANGE, 1, 1);
        control("Refresh files", 2, 1, this::method_41843);
        try {
            files = PhantomExchange.files(PhantomExchange.directory());
            // For example, with 3 files and index 5 the index becomes 2. With no files, min gives
            // -1 and max lifts it to 0, which the empty checks in the import buttons and drawing
            // rely on.
            fileIndex = Math.max(0, Math.min(fileIndex, files.size() - 1));
        } catch (Exception e) {
            files = List.of();
            status = e.getMessage();
        }
        // Each arrow is disabled at its end of the list.
        control("< Previous file", 0, 3, () -> { fileIndex = Math.max(0, fileIndex - 1); this.method_41843(); }).field_22763 = fileIndex > 0;
        control("Next file >", 1, 3, () -> { fileIndex = Math.min(files.size() - 1, fileIndex + 1); this.method_41843(); }).field_22763 = fileIndex + 1 < files.size();
        control("Import selected file", 2, 3, () -> importFile(false)).field_22763 = !files.isEmpty();
        control("Import at player", 2, 4, () -> importFile(true)).field_22763 = !files.isEmpty();
    }

    private void export(final boolean overwrite) {
        // The first call passes overwrite false. If the target exists, a confirmation is opened
        // that re-enters with true. The empty result leaves status untouched, and because the
        // dialog is now the current screen, perform does not rebuild over it.
        perform(() -> {
            final String file = PhantomExchange.filename(exportName);
            final Path target = PhantomExchange.directory().resolve(file);
            if (Files.exists(target) && !overwrite) {
                confirm("Overwrite export?", "Replace " + file + "?", "Overwrite", () -> export(true));
                return "";
            }
            PhantomExchange.export(PhantomExchange.directory(), exportName,
                    PhantomBuildSlots.capture(world), overwrite);
            return "Exported " + file + ".";
        });
    }

    private void importFile(final boolean atPlayer) {
        // Guards the list lookup, since fileIndex is 0 even when the list is empty.
        if (files.isEmpty()) return;
        final Path path = files.get(fileIndex);
        confirm("Import build?", "Replace the current draft with " + path.getFileName()
                + "? Undo can restore it.", "Import", () -> perform(() -> {
            class_2487 root = PhantomExchange.read(path);
            // The decoded draft is discarded. The call still runs before loading, so an
            // undecodable file throws before the draft changes.
            PhantomBuildSlots.decode(world, root);
            if (atPlayer) {
                // The offset is the player's block position minus the build's anchor. For example,
                // anchor (10, 64, 10) and player at (0, 70, 5) give (-10, 6, -5).
                class_2338 origin = PhantomEdits.anchor(root);
                root = PhantomEdits.transform(world, root, new PhantomEdits.Transform(origin,
                        field_22787.field_1724.method_24515().method_10059(origin),
                        class_2470.field_11467,
                        class_2415.field_11302));
            }
            PhantomExchange.load(world, root);
            return "Imported " + path.getFileName() + ".";
        }));
    }

    /**
     * True only while the client still shows the world this menu was opened for and a player
     * exists.
     */
    private boolean available() { return field_22787.field_1687 == world && field_22787.field_1724 != null; }

    private void confirm(final String title, final String message, final String yes, final Runnable action) {
        // The dialog's callback reopens this screen first, whether or not the action was accepted.
        // The action then runs only if accepted and the world is unchanged.
        field_22787.method_29970(new class_410(accepted -> {
            field_22787.method_29970(this);
            if (accepted && available()) action.run();
        }, class_2561.method_43470(title), class_2561.method_43470(message), class_2561.method_43470(yes), class_2561.method_43470("Cancel")));
    }

    private void perform(final Operation action) {
        // Same world and player check as available(). Stale requests are ignored without a
        // message.
        if (field_22787.field_1687 != world || field_22787.field_1724 == null) return;
        try {
            final String result = action.run();
            // An empty result keeps the previous status. This is how export leaves its
            // confirmation without overwriting the line.
            if (!result.isEmpty()) status = result;
            // Rebuilds only while this screen is current, so a dialog opened by the action stays
            // open.
            if (field_22787.field_1755 == this) this.method_41843();
        } catch (Exception e) {
            // Any exception, including parse errors from the offset fields, becomes a status
            // message and a logged warning.
            status = "Could not complete: " + e.getMessage();
            LoggerFactory.getLogger("phantom_builder").warn("Menu action failed", e);
        }
    }

    @Override
    public void method_25393() {
        // Closes the menu once its world or player is gone. Otherwise it rebuilds when phantom
        // mode changed since the last init, which refreshes the mode-dependent labels and enabled
        // flags.
        if (field_22787.field_1687 != world || field_22787.field_1724 == null) this.method_25419();
        else if (activeMode != PhantomMode.isActive()) this.method_41843();
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25394(final class_332 graphics, final int mouseX, final int mouseY, final float delta) {
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFFFF);
        if (page == Page.EDIT) {
            // There are three cases: both corners set gives the range, no corner set means the
            // whole draft is edited, and exactly one corner set asks for the other.
            String selection = PhantomEdits.hasSelection()
                    ? "Selection: " + PhantomEdits.first().method_23854() + " → "
                            + PhantomEdits.second().method_23854()
                    : PhantomEdits.first() == null && PhantomEdits.second() == null
                            ? "Editing the whole draft"
                            : "Set both corners to finish the selection.";
            // Overlay text sits at y 166 and 180, just below the fourth grid row, and is wrapped
            // to the content width.
            if (editPage == 1) {
                graphics.method_25303(field_22793,
                        field_22793.method_27523(selection, span), left, 166, 0xFF80D8FF);
                graphics.method_25303(field_22793, field_22793.method_27523(
                        "Paste anchors the copied minimum corner at your feet.", span),
                        left, 180, 0xFFCCCCCC);
            } else if (editPage == 2) {
                graphics.method_25303(field_22793, PhantomGuide.status(), left, 166, 0xFF80D8FF);
                graphics.method_25303(field_22793, field_22793.method_27523(
                        "Green outline: next block. Build it yourself in survival.", span),
                        left, 180, 0xFFCCCCCC);
            } else if (editPage == 3) {
                graphics.method_25303(field_22793, "Offset X", left, 86, 0xFF80D8FF);
                graphics.method_25303(field_22793, "Offset Y", left + column, 86, 0xFF80D8FF);
                graphics.method_25303(field_22793, "Offset Z", left + 2 * column, 86, 0xFF80D8FF);
                graphics.method_25303(field_22793, field_22793.method_27523(selection, span),
                        left, 166, 0xFF80D8FF);
            }
        }
        if (page == Page.SLOTS) {
            // The preview is square and sized from the screen height, clamped to 24 to 96 pixels.
            // For example, height 240 gives 46, height 400 gives 96, and height 200 gives 24.
            final int size = Math.max(24, Math.min(96, field_22790 - 194));
            if (preview != null) {
                preview.draw(graphics, left, 138, size);
                graphics.method_25303(field_22793, field_22793.method_27523(
                        "Top-down preview • north up", Math.max(20, span - size - 8)),
                        left + size + 8, 143, 0xFF80D8FF);
                graphics.method_25303(field_22793, preview.blocks + " blocks • "
                        + preview.entities + " entities", left + size + 8, 156, 0xFFFFFFFF);
                graphics.method_25303(field_22793, field_22793.method_27523(
                        "Saved at " + preview.origin, Math.max(20, span - size - 8)),
                        left + size + 8, 169, 0xFFCCCCCC);
            } else {
                graphics.method_25303(field_22793, "This slot has no preview.", left, 143, 0xFFCCCCCC);
            }
        }
        if (page == Page.FILES) {
            // Shows the selected file's name, or a hint when the folder has no files.
            graphics.method_25303(field_22793, files.isEmpty()
                    ? field_22793.method_27523("Put .phantom.nbt builds in the exchange folder.", span)
                    : field_22793.method_27523(files.get(fileIndex).getFileName().toString(), span),
                    left, 116, 0xFF80D8FF);
            graphics.method_25303(field_22793, field_22793.method_27523(
                    "Files keep blocks, block data, decorations and mobs.", span),
                    left, 180, 0xFFCCCCCC);
        }
        // Status is wrapped to the screen width minus 16 and centred just above the footer
        // buttons. Widgets are drawn afterwards by the superclass.
        graphics.method_25300(field_22793, field_22793.method_27523(status, field_22789 - 16), field_22789 / 2, field_22790 - 43, 0xFFFFFFFF);
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Environment(EnvType.CLIENT)
    private interface Operation { String run() throws Exception; }

    @Environment(EnvType.CLIENT)
    private static final class Preview {
        /**
         * Row-major by scaled Z, then scaled X. A value of 0 marks an empty cell, which draw
         * skips.
         */
        final int[] colors = new int[32 * 32];
        /**
         * Highest Y seen per cell. It starts at Integer.MIN_VALUE so any block claims an empty
         * cell.
         */
        final int[] heights = new int[32 * 32];
        int blocks;
        int entities;
        /**
         * Kept as the origin text when the build has no blocks.
         */
        String origin = "entity build";

        static Preview of(final class_1937 world, final class_2487 root) throws Exception {
            final Preview image = new Preview();
            Arrays.fill(image.heights, Integer.MIN_VALUE);
            final class_2499 list = root.method_68569("Blocks");
            image.blocks = list.size();
            image.entities = root.method_68569("Entities").size();
            // With no blocks there is nothing to map; the counts and default origin are returned.
            if (list.isEmpty()) return image;
            // The first pass finds the X and Z footprint bounds and the lowest Y. These form the
            // origin text and the base for scaling.
            int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minZ = minX, maxZ = maxX, minY = minX;
            for (class_2520 raw : list) {
                class_2487 tag = (class_2487) raw;
                int x = tag.method_68083("X", 0), z = tag.method_68083("Z", 0);
                minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                minZ = Math.min(minZ, z); maxZ = Math.max(maxZ, z);
                minY = Math.min(minY, tag.method_68083("Y", 0));
            }
            image.origin = minX + ", " + minY + ", " + minZ;
            // Registry-aware NBT ops are needed to parse stored block states.
            final class_6903<class_2520> ops = world.method_30349().method_57093(class_2509.field_11560);
            // Scales the longer side onto 0 to 31. For a span of 63 the scale is about 0.492, so
            // offset 63 maps to 31. A single column uses max(1, 0), so its offset of 0 maps to
            // cell 0. The long casts keep the differences from overflowing int.
            final double scale = 31.0 / Math.max(1, Math.max((long) maxX - minX, (long) maxZ - minZ));
            for (class_2520 raw : list) {
                class_2487 tag = (class_2487) raw;
                int x = tag.method_68083("X", 0), y = tag.method_68083("Y", 0), z = tag.method_68083("Z", 0);
                // Scale the footprint onto the 32x32 grid and keep the highest block per cell
                int cell = (int) Math.round(((long) z - minZ) * scale) * 32
                        + (int) Math.round(((long) x - minX) * scale);
                // Lower blocks are skipped. An equal Y replaces the cell, so the later of two
                // same-height blocks wins.
                if (y < image.heights[cell]) continue;
                final class_2680 state = class_2680.field_24734.parse(ops, tag.method_10580("State"))
                        .getOrThrow();
                image.heights[cell] = y;
                // The cell takes the state's map colour at its real position.
                image.colors[cell] = state.method_26205(world, new class_2338(x, y, z))
                        .method_15820(class_3620.class_6594.field_34760);
                // A colour whose RGB is zero is swapped for the fallback blue. Otherwise a black
                // or transparent result could read as an empty cell.
                if ((image.colors[cell] & 0xFFFFFF) == 0) image.colors[cell] = 0xFF80D8FF;
            }
            return image;
        }

        void draw(final class_332 graphics, final int x, final int y, final int size) {
            // Dark background square, so empty cells still show the preview area.
            graphics.method_25294(x, y, x + size, y + size, 0xFF18212A);
            for (int row = 0; row < 32; row++) for (int col = 0; col < 32; col++) {
                int color = colors[row * 32 + col];
                // Cell edges use integer col*size/32, so neighbouring cells share edges. For
                // example, at size 46, column 1 spans 1 to 2 and column 31 spans 44 to 46.
                if (color != 0) graphics.method_25294(x + col * size / 32, y + row * size / 32,
                        x + (col + 1) * size / 32, y + (row + 1) * size / 32, color);
            }
            // Builds with entities but no blocks get a centred square, so the preview is not
            // blank.
            if (blocks == 0 && entities > 0) graphics.method_25294(x + size / 3, y + size / 3,
                    x + size * 2 / 3, y + size * 2 / 3, 0xFF80D8FF);
        }
    }
}
