/*
 * Game tests, each starting a fresh game in its own temporary folder and checking the printed
 * lines. Most tests prepend ENTER through with, so they begin in phantom mode in world w1. The
 * block edits target 0 64 1, the block the player looks at with look 0 60 from 0.50 64 0.50. ON
 * and OFF mark each entry into and exit from phantom mode, and draws, view, sound, screen and
 * action bar lines show the result of each command.
 */
package dev.obtevik.backport;

import static dev.obtevik.backport.Game.count;
import static dev.obtevik.backport.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job (B1..B12), each driving the game with console commands. */
class JobsTest {
    static final String ON = "[action bar] Phantom mode · E palette · F7 menu · F6 exit", OFF = "[action bar] Phantom mode off";
    /**
     * Joins w1, lets one tick run, then presses F6 to enter phantom mode.
     */
    static final String[] ENTER = { "join w1", "tick", "press F6" };
    @TempDir Path dir;

    /**
     * Returns ENTER followed by the given commands.
     */
    static String[] with(String... more) { String[] all = new String[ENTER.length + more.length]; System.arraycopy(ENTER, 0, all, 0, ENTER.length); System.arraycopy(more, 0, all, ENTER.length, more.length); return all; }

    @Test void b1EntersOnlyWhenAllowedAndLeavesOnF6DeathRidingAndWorldChange() throws Exception {
        // F6 presses after dismount, the next F6, after the rejoin and after the second dismount
        // give the 4 entries; F6 again, die, ride and join w2 give the 4 exits. So F6 before
        // joining, with the F7 menu open, and while riding must do nothing.
        String out = run(dir, "press F6", "join w1", "tick", "press F7", "press F6", "close", "ride", "press F6", "dismount",
            "press F6", "draws", "press F6", "press F6", "die", "tick", "join w1", "tick", "press F6", "ride", "tick", "dismount", "press F6", "join w2", "tick");
        assertEquals(4, count(out, ON), out);
        assertEquals(4, count(out, OFF), out);
        // 65.62 is the feet height 64 plus an eye height of 1.62.
        assertTrue(out.contains("[view] PhantomCamera eye 0.50 65.62 0.50"), out);
        assertTrue(out.contains("[view] Player at 0.50 64.00 0.50"), out);
    }

    @Test void b2CameraFliesAndTurnsWhileTheBodyStandsStill() throws Exception {
        // Before F6, W moves the player from z 0.50 to 0.90; in phantom mode the same two ticks
        // move only the camera, from 0.90 to 1.74, which is 0.42 a tick.
        String out = run(dir, "join w1", "tick", "hold W", "tick 2", "release W", "draws", "press F6", "hold W", "tick 2", "release W", "draws",
            "hold LCONTROL", "hold A", "hold SPACE", "tick", "release A", "release LCONTROL", "release SPACE", "draws",
            "look 90 -20", "hold LSHIFT", "hold S", "tick", "release S", "release LSHIFT", "draws");
        assertTrue(out.contains("[view] Player eye 0.50 65.62 0.90"), out);
        assertTrue(out.contains("[view] PhantomCamera eye 0.50 65.62 1.74 yaw 0.0"), out);
        // Control, A and space for one tick move the camera 1.30 along x and up.
        assertTrue(out.contains("[view] PhantomCamera eye 1.80 66.92 1.74 yaw 0.0"), out);
        // At yaw 90, backwards points toward +x, so shift and S move 0.42 along x and 0.42 down.
        assertTrue(out.contains("[view] PhantomCamera eye 2.22 66.50 1.74 yaw 90.0 pitch -20.0"), out);
        // All three draws in phantom mode report the body still at z 0.90.
        assertEquals(3, count(out, "[view] Player at 0.50 64.00 0.90"), out);
    }

    @Test void b3KeysGoToTheModWhileActive() throws Exception {
        // While active, Q and F do nothing, 3 picks slot 3 and wheel -1 moves to slot 4, where
        // Stone is chosen. After F6 the same keys reach the game, so exactly one drop occurs.
        String out = run(dir, "join w1", "give stone 5", "tick", "press F6", "press Q", "press F", "press 3", "wheel -1", "press E", "click Stone",
            "wheel 1", "wheel -1", "press F6", "press Q", "press F", "press E");
        assertTrue(out.contains("[action bar] Phantom slot 4: Air\n[screen] Phantom Builder — 1.12.2"), out);
        assertTrue(out.contains("[action bar] Phantom slot 3: Air\n[action bar] Phantom slot 4: Stone"), out);
        assertTrue(out.contains(OFF + "\n[drop] Stone\n[swap] main and off hand\n[screen] Inventory"), out);
        assertEquals(1, count(out, "[drop]"), out);
    }

    @Test void b4PlacesWithUpperHalvesRepeatsAndInteracts() throws Exception {
        // Blocks are set around the player at 0 64 1 so pick can copy them: the pot at +x, the
        // door at -x (look ±30.96) and the repeater straight ahead (look 0 10.6).
        String out = run(dir, with("block 3 64 5 flower_pot", "block -3 64 5 wooden_door", "block -3 65 5 wooden_door[half=upper]", "block 0 64 6 unpowered_repeater",
            "press E", "click Sunflower", "look 0 60", "use", "draws", "attack", "hold key.use", "tick 8", "release key.use", "draws", "attack", "attack",
            "look 30.96 10.9", "pick", "look 0 60", "use", "use", "draws", "look 0 20", "use", "draws", "attack", "look 0 60",
            "look -30.96 10.9", "pick", "look 0 60", "use", "press 2", "press E", "click Dandelion", "use", "draws", "press 3", "use", "draws", "attack",
            "press E", "click Next", "click Oak Fence Gate", "use", "use", "draws", "attack", "look 0 10.6", "pick", "look 0 60", "use", "use", "draws"));
        // Sounds play at the block centre: 0.5 64.5 1.5 for a block at 0 64 1.
        assertTrue(out.contains("[sound] minecraft:block.grass.place at 0.5 64.5 1.5"), out);
        assertTrue(out.contains("double_plant[variant=sunflower,half=lower]@0 64 1, minecraft:double_plant[variant=sunflower,half=upper]@0 65 1\n"), out);
        // Each other draws in this run shows 1 or 2 blocks, so only the one after holding use for
        // 8 ticks can show 4; holding use must place more than once.
        assertTrue(out.contains("[draws] 4 blocks:"), out);
        assertTrue(out.contains("[sound] minecraft:block.wood.place at 0.5 64.5 1.5"), out);
        // A door used once opens: only the lower half carries open=true. Using it again from the
        // upper half (look 0 20) closes it.
        assertTrue(out.contains("wooden_door[facing=south,half=lower,open=true]@0 64 1, minecraft:wooden_door[facing=south,half=upper,open=false]@0 65 1"), out);
        assertTrue(out.contains("wooden_door[facing=south,half=lower,open=false]@0 64 1, minecraft:wooden_door[facing=south,half=upper,open=false]@0 65 1"), out);
        assertTrue(out.contains("flower_pot[contents=dandelion]@0 64 1"), out);
        // Using the pot again with empty slot 3 takes the dandelion back out.
        assertTrue(out.contains("flower_pot[contents=empty]@0 64 1"), out);
        assertTrue(out.contains("fence_gate[facing=south,open=true]@0 64 1"), out);
        // The repeater is placed and then used once, so the delay steps from 1 to 2.
        assertTrue(out.endsWith("[draws] 1 blocks: minecraft:unpowered_repeater[facing=south,delay=2]@0 64 1\nStopping!\n"), out);
    }

    @Test void b5AttackRemovesTheBlockWithItsOtherHalf() throws Exception {
        // The door is placed at 0 64 1 and attacked at its upper half (look 0 20).
        String out = run(dir, with("block -3 64 5 wooden_door", "block -3 65 5 wooden_door[half=upper]", "look 30.96 10.9", "pick",
            "look 0 60", "use", "look 0 20", "attack", "draws"));
        // The break sound plays at the upper half's centre, and afterwards nothing is drawn, so
        // the lower half went too.
        assertTrue(out.contains("[sound] minecraft:block.wood.break at 0.5 65.5 1.5\n"), out);
        assertTrue(out.endsWith("[draws] nothing\nStopping!\n"), out);
    }

    @Test void b6PickPrefersThePhantomBlockAndTakesRealOnes() throws Exception {
        // Picking the phantom planks selects slot 1, which already holds them, so slot 9 then slot
        // 1 show up. Picking the real grass below (look 0 85) fills the current slot 5 instead.
        String out = run(dir, with("press E", "click Spruce Wood Planks", "look 0 60", "use", "press 5", "pick", "wheel 1", "wheel -1",
            "look 0 85", "press 5", "pick", "wheel 1", "wheel -1"));
        // wheel 1 from slot 1 wraps to slot 9.
        assertTrue(out.contains("[action bar] Phantom slot 9: Air\n[action bar] Phantom slot 1: Spruce Wood Planks"), out);
        assertTrue(out.contains("[action bar] Phantom slot 4: Air\n[action bar] Phantom slot 5: Grass Block"), out);
    }

    @Test void b7MenuUndoAndRedoActOnTheDraft() throws Exception {
        // The menu lists Undo and Redo; undo must empty the draft and redo must restore the stone.
        String out = run(dir, with("press E", "click Stone", "look 0 60", "use", "press F7", "click Undo", "frame", "draws", "click Redo", "frame", "draws"));
        assertTrue(out.contains("[screen] Phantom Builder — 1.12.2\n[screen] F6 freecam • E palette • G outlines • H reference • M materials\n"
            + "[screen] [Menu] [Palette] [Materials] [Slots] [Undo] [Redo] [Previous] [Close] [Next]"), out);
        assertTrue(out.contains("[draws] nothing\n[view] PhantomCamera"), out);
        assertTrue(out.endsWith("[draws] 1 blocks: minecraft:stone@0 64 1\nStopping!\n"), out);
    }

    @Test void b8PaletteListsBlockItemsInPagesAndPicks() throws Exception {
        // Next turns the palette page, clicking Lever closes the screen and puts it in slot 1.
        // After F6 the menu's Palette button only shows a hint.
        String out = run(dir, with("press E", "click Next", "screen", "click Lever", "screen", "wheel 1", "wheel -1", "press F6", "press F7", "click Palette", "screen"));
        assertTrue(out.contains("[screen] [Menu] [Palette] [Materials] [Slots] [Stone] [Grass Block] [Dirt]"), out);
        assertTrue(out.contains("[screen] [Menu] [Palette] [Materials] [Slots] [Oak Fence Gate] [Lever] [Shears] [Previous] [Close] [Next]\n[screen] none"), out);
        assertTrue(out.contains("[action bar] Phantom slot 1: Lever"), out);
        assertTrue(out.contains("[screen] Enter Phantom Mode with F6 to open the palette."), out);
    }

    @Test void b9MaterialsCountsTwoBlockPlantsOnceAndPotsWithTheirPlant() throws Exception {
        // The draft folder of w1 in dimension 0 is created and slot 1 is filled by hand with 8
        // blocks stacked from y 64 to 71.
        Files.createDirectories(Game.folder(dir, "w1", 0));
        Files.write(Game.folder(dir, "w1", 0).resolve("slot-1.json"), ("[" + block(0, "wooden_door", "\"half\":\"lower\"") + "," + block(1, "wooden_door", "\"half\":\"upper\"")
            + "," + block(2, "double_plant", "\"half\":\"lower\"") + "," + block(3, "double_plant", "\"half\":\"upper\"") + "," + block(4, "stone", "")
            + "," + block(5, "stone", "") + "," + block(6, "flower_pot", "\"contents\":\"dandelion\"") + "," + block(7, "unpowered_repeater", "") + "]").getBytes(StandardCharsets.UTF_8));
        String out = run(dir, "join w1", "tick", "press F7", "click Slots", "click Load 1", "close", "press M");
        assertTrue(out.contains("[action bar] Loaded slot 1\n"), out);
        // Two door halves give one Oak Door, and a double_plant with no variant property counts as
        // one Sunflower. The pot counts twice: once as Flower Pot and once as its Dandelion. The
        // lines are sorted by name.
        assertTrue(out.endsWith("[screen] Phantom Builder — 1.12.2\n[screen] Dandelion × 1\n[screen] Flower Pot × 1\n[screen] Oak Door × 1\n[screen] Redstone Repeater × 1\n[screen] Stone × 2\n"
            + "[screen] Sunflower × 1\n[screen] [Menu] [Palette] [Materials] [Slots] [Previous] [Close] [Next]\nStopping!\n"), out);
    }

    /**
     * One slot-file entry at x 0 and z 0, y rows above 64, with the properties given as raw JSON
     * pairs.
     */
    static String block(int y, String id, String props) { return "{\"x\":0,\"y\":" + (64 + y) + ",\"z\":0,\"block\":\"minecraft:" + id + "\",\"properties\":{" + props + "}}"; }

    @Test void b10SlotsSaveLoadAndConfirmOverwrite() throws Exception {
        // Load 2 reports an empty slot, the first Save 2 writes at once, the second only offers
        // Confirm overwrite 2. After the undo, Load 2 brings the stone back.
        String out = run(dir, with("press E", "click Stone", "look 0 60", "use", "press F7", "click Slots", "click Load 2", "click Save 2", "click Save 2",
            "screen", "click Confirm overwrite 2", "click Menu", "click Undo", "click Slots", "click Load 2", "frame", "draws"));
        assertTrue(out.contains("[action bar] Slot 2 is empty\n[action bar] Saved slot 2\n[screen]"), out);
        assertTrue(out.contains("[Load 2] [Confirm overwrite 2]"), out);
        assertTrue(out.contains("[action bar] Saved slot 2\n[action bar] Loaded slot 2\n"), out);
        assertTrue(out.contains("[draws] 1 blocks: minecraft:stone@0 64 1"), out);
        assertEquals("[{\"x\":0,\"y\":64,\"z\":1,\"block\":\"minecraft:stone\",\"properties\":{}}]",
            new String(Files.readAllBytes(Game.folder(dir, "w1", 0).resolve("slot-2.json")), StandardCharsets.UTF_8));
    }

    @Test void b11OutlinesAndReferenceViewAreDrawn() throws Exception {
        String out = run(dir, with("press E", "click Ice", "look 0 60", "use", "draws", "press G", "draws", "press G", "press F6", "draws", "press H", "draws"));
        // Ice is translucent, so it must be drawn blended, without depth writes and sorted; box is
        // the outline G adds.
        String ice = "[draws] 1 blocks blended no-depth-write sorted: minecraft:ice@0 64 1\n", box = "[draws] box -0.50 0.00 0.50 rgba 0.4 0.8 1.0 0.8 untextured\n";
        assertTrue(out.contains(ice + "[view]"), out);
        assertTrue(out.contains(ice + box + OFF), out);
        // Outside phantom mode nothing is drawn until H turns on the reference view, which draws
        // the ice and its outline again.
        assertTrue(out.contains(OFF + "\n[view] Player eye 0.50 65.62 0.50 yaw 0.0 pitch 0.0\n[draws] nothing\n"), out);
        assertTrue(out.endsWith(ice + box + "Stopping!\n"), out);
    }

    @Test void b12DraftIsSavedAndLoadedPerWorldAndDimension() throws Exception {
        Path w10 = Game.folder(dir, "w1", 0).resolve("autosave.json"), w11 = Game.folder(dir, "w1", 1).resolve("autosave.json");
        String stone = "[{\"x\":0,\"y\":64,\"z\":1,\"block\":\"minecraft:stone\",\"properties\":{}}]";
        // By tick 100 the draft is autosaved with the stone. Leaving with F6 writes an empty
        // array. Joining dimension 1 writes the dimension 0 draft before F6 enters again.
        String out = run(dir, with("press E", "click Stone", "look 0 60", "use", "tick 100", "file " + dir.relativize(w10), "attack", "press F6",
            "file " + dir.relativize(w10), "press F6", "look 0 60", "use", "join w1 1", "tick", "file " + dir.relativize(w10), "press F6", "look 0 60", "use"));
        assertTrue(out.contains("[file] " + stone + "\n[sound] minecraft:block.stone.break"), out);
        assertTrue(out.contains(OFF + "\n[file] []\n"), out);
        assertTrue(out.contains("[file] " + stone + "\n" + ON), out);
        // The stone placed in dimension 1 is in that dimension's file once the game stops.
        assertEquals(stone, new String(Files.readAllBytes(w11), StandardCharsets.UTF_8));
        // A new game run reads the dimension 0 draft back.
        out = run(dir, with("look 0 60", "draws"));
        assertTrue(out.contains("[draws] 1 blocks: minecraft:stone@0 64 1"), out);
        // A file cut to [ and a plain file where w2's folder should be must give exactly two
        // failure messages.
        Files.write(w11, "[".getBytes(StandardCharsets.UTF_8));
        Files.write(Game.folder(dir, "w2", 0), new byte[0]);
        out = run(dir, "join w1 1", "tick", "join w2", "tick", "press F6", "press E", "click Stone", "look 0 60", "use", "press F6");
        assertEquals(2, count(out, "[action bar] Draft storage failed; check the log"), out);
    }
}
