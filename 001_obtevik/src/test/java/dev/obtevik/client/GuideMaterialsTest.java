/*
 * Drives the survival guide, the materials checklist, the key-binding screen and the f6/f7 entry
 * keys through Game.run and checks the printed overlays, screen text and clipboard. The guide test
 * starts from TWO_STONES, which Game.with extends with the test's commands, so it begins with the
 * same two ghost stones; the other tests build their scenes inline from real blocks, picks and
 * uses. Many checks match exact strings, newlines included, so any change to the wording or order
 * of these lines breaks them.
 */
package dev.obtevik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The survival guide, the materials checklist, the mod's key bindings and the entry point's keys, as a player uses them. */
class GuideMaterialsTest {
    @TempDir Path dir;

    /** Ghost stone at 0, 1, 0 (on a real stone) and 2, 0, 0 (on the floor); the player ends back at 0.5 1 0.5. */
    static final String[] TWO_STONES = {"join w1", "tick 2", "block 0 0 0 stone", "move 0.5 1 0.5", "look 0 90", "press f6", "tick",
        "pick", "move 0.5 3 0.5", "use", "tick 5", "move 2.5 3 0.5", "use", "tick 5", "press f6", "tick"};

    @Test void guideCountsRealBlocksPerLayerAndNamesTheNext() throws Exception {
        // 9999 is rejected, and the field keeps the typed text; the second Apply is clicked
        // without typing, then a real stone is built at 0 1 0 before the layer, all-layers,
        // restart and toggle keys.
        String out = Game.run(dir, Game.with(TWO_STONES, "press key.phantom_builder.guide", "tick 10", "frame", "draws",
            "press key.phantom_builder.guide_y", "tick", "type 9999", "click Apply", "frame", "draws", "screen", "close",
            "press key.phantom_builder.guide_y", "tick", "click Apply", "tick 10", "frame", "draws",
            "block 0 1 0 stone", "tick 10", "press key.phantom_builder.guide_layer", "tick", "press key.phantom_builder.guide_all", "tick",
            "press key.phantom_builder.restart_guide", "tick", "press key.phantom_builder.guide", "tick"));
        // No real block stands yet at either ghost position, so the count starts at 0 of the
        // draft's 2.
        assertTrue(out.contains("overlay: 0 / 2 blocks built\n"), out);
        // With the guide first switched on, the ghost named next is the one at 2, 0, 0.
        assertTrue(out.contains("text \"Next: Stone at 2, 0, 0\""), out);
        assertTrue(out.contains("text \"Enter a valid whole number.\"") && out.contains("{Guide layer Y: 9999}"), out);
        // After the second Apply, the ghost named next moves to 0, 1, 0.
        assertTrue(out.contains("text \"Next: Stone at 0, 1, 0\""), out);
        // Once the real stone fills 0, 1, 0, guide_layer shows the count with the suffix for layer
        // Y=1.
        assertTrue(out.contains("overlay: 1 / 2 blocks built • layer Y=1\n"), out);
        // guide_all drops the layer suffix and keeps the count of 1 / 2.
        assertTrue(out.contains("overlay: 1 / 2 blocks built\n"), out);
        // restart_guide followed by guide leaves the guide off as the last overlay, and the run
        // stops with no GPU buffers live.
        assertTrue(out.endsWith("overlay: Guide OFF\n> quit\nstopped (GPU buffers live: 0)\n"), out);
    }

    @Test void checklistCountsTwoPartBlocksPotsAndCakesAgainstInventoryAndNearbyChests() throws Exception {
        // Each pick and use copies a real block into the draft north of it; the dandelion is used
        // on the ghost pot's cell and the candle on the cake's, so each pair forms one block
        // there.
        String out = Game.run(dir, "join w1", "tick 2", "block 0 0 5 oak_door[half=lower]", "block 0 1 5 oak_door[half=upper]",
            "block 1 0 5 flower_pot", "block 2 0 5 dandelion", "block 3 0 5 cake", "block 4 0 5 candle", "block 6 0 0 chest",
            "give flower_pot 3", "move 0.5 1 0.5", "look 0 90", "press f6", "tick",
            "move 0.5 2 5.9", "pick", "move 0.5 3 8.5", "use", "tick 5", "move 1.5 2 5.5", "pick", "move 1.5 3 8.5", "use", "tick 5",
            "move 2.5 2 5.5", "pick", "move 1.5 3 8.5", "use", "tick 5", "move 3.5 2 5.5", "pick", "move 3.5 3 8.5", "use", "tick 5",
            "move 4.5 2 5.5", "pick", "move 3.5 3 8.5", "use", "tick 5",
            "press m", "tick", "click Copy list", "click Next", "frame", "draws", "close", "press f6", "tick",
            "move 6.5 1 0.5", "use", "tick", "put 0 oak_door 2", "put 1 candle 5", "tick", "close", "move 0.5 1 0.5", "press f6", "tick",
            "press key.phantom_builder.checklist", "tick", "click Known nearby", "click Copy list");
        // The copied list is sorted by name and counts the two door halves as one door; the three
        // given flower pots cover the need of one, leaving 0 missing.
        assertTrue(out.contains("clipboard: Phantom materials: Need / Have / Missing\nCake: 1 / 0 / 1\nCandle: 1 / 0 / 1\n"
            + "Dandelion: 1 / 0 / 1\nFlower Pot: 1 / 3 / 0\nOak Door: 1 / 0 / 1\n"), out);
        // Five entries spill onto a second page, and Oak Door is listed there after Next.
        assertTrue(out.contains("text \"Page 2 / 2\"") && out.contains("text \"Oak Door\""), out);
        assertFalse(out.contains("Close menus"), "the closed chest lets phantom mode start: " + out);
        // With Known nearby, the chest's 2 doors and 5 candles join the inventory's 3 pots under
        // Have, and the dandelion stays missing.
        assertTrue(out.contains("Candle: 1 / 5 / 0\nDandelion: 1 / 0 / 1\nFlower Pot: 1 / 3 / 0\nOak Door: 1 / 2 / 0\n"), out);
    }

    @Test void keybindsListTheModsUnboundActionsAndABoundKeyRunsIt() throws Exception {
        // The press of h while the action is selected binds it, and the last h, made with no
        // screen open, should open the checklist.
        String out = Game.run(dir, "join w1", "tick", "press f7", "tick", "click Change keybinds", "screen",
            "click Open material checklist", "press h", "click Done", "close", "press h", "tick");
        // The cut starts at the Key Binds listing, so the counts below ignore the earlier output.
        String list = out.substring(out.indexOf("screen: Key Binds\n> screen"));
        // The mod's group header is printed as inactive, and toggle keeps its binding f6.
        assertTrue(list.contains("  [Phantom Builder] (inactive)\n  [Toggle phantom mode: f6]"), list);
        // split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // the ": none]" entries, which must be 54.
        assertEquals(54, list.split(": none]\n", -1).length - 1, list);
        assertTrue(list.contains("[Rotate counterclockwise: none]") && list.contains("[Load slot 10: none]"), list);
        // The run has to end with the checklist screen opened by the bound h on the tick after the
        // press.
        assertTrue(out.endsWith("> tick\nscreen: Phantom Build Materials\noverlay: \n> quit\nstopped (GPU buffers live: 0)\n"), out);
    }

    @Test void entryPointKeysActOnlyInAWorldWithNoScreenOpen() throws Exception {
        // f6 and f7 are pressed before join, then f7 in the world, then the toggle key while the
        // Phantom Builder screen is still open.
        String out = Game.run(dir, "press f6", "press f7", "tick", "join w1", "tick", "press g", "press f7", "tick", "screen",
            "press key.phantom_builder.toggle", "tick", "close", "tick");
        assertEquals(2, out.split("screen: Phantom Builder\n", -1).length - 1, out); // opened once (after joining), then listed
        assertTrue(out.contains("  [Controls] (inactive)") && out.contains("  [Outlines: ON]"), out);
        // Neither the presses before joining nor the toggle with the screen open may start the
        // preview.
        assertFalse(out.contains("Phantom preview ON"), out);
    }
}
