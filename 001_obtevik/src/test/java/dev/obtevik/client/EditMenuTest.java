/*
 * Drives the undo and redo history, the Edit page and the F7 menu through scripted sessions that
 * start from DraftFilesTest's stair draft, then checks the transcript text and the saved draft.
 * has asserts on each expected fragment, and autosave reads the draft file the session wrote.
 */
package dev.obtevik.client;

import static dev.obtevik.client.DraftFilesTest.STAIR;
import static dev.obtevik.client.Game.with;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.class_2505;
import net.minecraft.class_2507;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Undo / redo, the Edit page (move by offset, selection corners, copy / paste) and the F7 menu, driven as a player would. */
class EditMenuTest {
    @TempDir Path dir;

    String autosave() throws Exception {
        try (Stream<Path> files = Files.walk(dir.resolve("phantom_builder/worlds"))) {
            // Only one world is joined in these tests, so the first autosave.nbt found is that
            // world's; backup files do not match because endsWith compares whole names.
            return class_2507.method_30613(files.filter(p -> p.endsWith("autosave.nbt")).findFirst().orElseThrow(), class_2505.method_53899(1 << 25)).toString();
        }
    }

    /**
     * A failure shows the missing fragment above the whole transcript.
     */
    static void has(String out, String... parts) { for (String part : parts) assertTrue(out.contains(part), part + "\n" + out); }

    @Test void undoAndRedoStepThroughPlaceBreakAndClearByKeysAndMenu() throws Exception {
        String undo = "press key.phantom_builder.undo", redo = "press key.phantom_builder.redo";
        // There are four edits: the STAIR place, the attack break, a second place and the clear.
        // Five undos therefore end in "Nothing to undo", leaving Undo inactive and Redo active in
        // the menu. Redo then runs once from the menu and four times from the keys: place, break,
        // place, clear, and then nothing.
        String out = Game.run(dir, with(STAIR, "attack", "tick", "use", "tick", "press key.phantom_builder.menu", "tick", "click Clear current draft",
            "click Clear", "close", undo, "tick", undo, "tick", undo, "tick", undo, "tick", undo, "tick", "press key.phantom_builder.menu", "tick",
            "screen", "click Redo", "frame", "draws", "close", redo, "tick", redo, "tick", redo, "tick", redo, "tick"));
        has(out, "overlay: Undid: Clear draft", "overlay: Undid: Break phantom block", "overlay: Undid: Place / interact", "overlay: Nothing to undo.",
            "[Undo] (inactive)\n  [Redo]\n", "text \"Redid: Place / interact\"", "overlay: Redid: Break phantom block", "overlay: Redid: Clear draft",
            "overlay: Nothing to redo.");
    }

    @Test void moveByOffsetMovesTheDraftAndANonNumberChangesNothing() throws Exception {
        // Typing x fails to parse and moves nothing. Then 2 and -3 move the stair from 0, 1, 0 to
        // 2, 1, -3, and Move up raises it to Y 2.
        String out = Game.run(dir, with(STAIR, "press key.phantom_builder.move", "tick", "click Move offset X", "type x", "click Apply offset",
            "frame", "draws", "type 2", "click Move offset Z", "type -3", "click Apply offset", "frame", "draws", "click Cancel", "click Move up",
            "frame", "draws", "close", "press key.phantom_builder.toggle", "tick"));
        has(out, "text \"Could not complete: For input string: \"x\"\"", "text \"Moved selection / build.\"", "text \"Move up: done.\"");
        has(autosave(), "Blocks:[{X:2,Y:2,Z:-3,State:{Name:\"minecraft:oak_stairs\"");
    }

    @Test void cornersScreenRejectsBadValuesAndTheEditPageShowsTheSelection() throws Exception {
        // Y 99999 is refused and the screen stays open. Corner 2 is then set to 2, 1, 0, so the
        // selection from 0, 1, 0 holds the one stair that gets copied and pasted.
        String out = Game.run(dir, with(STAIR, "press key.phantom_builder.selection", "tick", "click Set corner 1", "frame", "draws",
            "click Enter selection coordinates", "click Corner 2 Y", "type 99999", "click Use selection", "frame", "draws", "screen",
            "click Corner 2 Y", "type 1", "click Corner 2 X", "type 2", "click Use selection", "frame", "draws", "click Copy selection",
            "move 5.5 3 0.5", "click Paste at player", "frame", "draws", "click Use whole build", "frame", "draws"));
        has(out, "text \"Set corner 1 at target: 0, 1, 0\"", "text \"Use valid world coordinates and whole numbers.\"",
            "screen: Phantom selection corners\n  {Corner 1 X: 0}", "text \"Selection: 0, 1, 0 → 2, 1, 0\"",
            "text \"Pasted 1 blocks at player coordinates.\"", "text \"Editing the whole draft.\"", "text \"Editing the whole draft\" ");
    }

    @Test void f7MenuButtonsAndTabsWork() throws Exception {
        // The Creative inventory button is inactive until phantom mode is entered. The Outlines
        // and Reference buttons start OFF and show ON after one click each.
        String out = Game.run(dir, with(STAIR, "close", "press key.phantom_builder.toggle", "tick", "press f7", "tick", "screen",
            "click Enter phantom mode", "click Creative inventory", "close", "press f7", "tick", "click Outlines: OFF", "click Reference: OFF",
            "click Change keybinds", "close", "click Open material checklist", "close", "click Edit targeted phantom block", "close",
            "click Edit build", "click Survival guide", "screen", "click Saved builds", "screen", "click Controls", "click Import / export builds",
            "screen", "click Controls", "screen"));
        has(out, "[Enter phantom mode]\n  [Creative inventory] (inactive)", "overlay: Phantom preview ON", "screen: Creative Inventory",
            "screen: Key Binds", "screen: Phantom Build Materials", "screen: Phantom block", "[Restart guide from draft]",
            "[Saved builds] (inactive)\n  [Import / export]\n  [< Previous slot]", "{Export file name: my_build}",
            "[Exit phantom mode]\n  [Creative inventory]\n  [Change keybinds]\n  [Outlines: ON]\n  [Reference: ON]");
    }
}
