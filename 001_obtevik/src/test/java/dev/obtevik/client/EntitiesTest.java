/*
 * Runs the game through Game.run with a script of console commands and checks the printed output
 * for removing ghosts, picking, decorations such as frames, stands and paintings, spawn-egg mobs,
 * and chest and sign data that lasts across a rejoin. play builds each script: it joins, places
 * two real stones, enters phantom mode with f6 and puts the given items on hotbar slots 1 upward,
 * then appends the test's own commands. has then checks that each expected fragment appears
 * somewhere in the output.
 */
package dev.obtevik.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Removing, picking, decorations, mobs and block data of the draft (jobs M7-M11), played through the game. */
class EntitiesTest {
    /**
     * JUnit injects a new temporary directory for each test, and the game runs in it, so a draft
     * saved by one test is never seen by another.
     */
    @TempDir Path dir;

    /** Joins at 0.5 0 0.5 facing south with a real stone at 0 0 3 and -2 0 0, enters phantom mode and puts
     *  the items on hotbar slots 1, 2, ... through the creative inventory's search; then runs the commands. */
    String play(String[] items, String... commands) throws Exception {
        // The stone at 0 0 3 is the real block the tests aim at and hang a frame on, and the one
        // at -2 0 0 carries the frame placed while facing west (yaw 90, sound at -1.0 0.5 0.5).
        List<String> lines = new ArrayList<>(List.of("join", "move 0.5 0 0.5", "block 0 0 3 stone", "block -2 0 0 stone", "tick", "press f6", "tick"));
        // Slot i + 1 is selected before the creative menu opens, so the clicked item lands on that
        // slot; for {"oak_door", "item_frame"} the door goes to slot 1 and the frame to slot 2.
        for (int i = 0; i < items.length; i++) lines.addAll(List.of("press " + (i + 1), "press e", "tick", "type " + items[i], "click " + items[i], "close"));
        // The test's commands start with the last item's slot still selected, which is why each
        // test presses its own slot first.
        lines.addAll(List.of(commands));
        // The short form of Game.run leaves Iris out and fails the test if the output contains
        // "error:".
        return Game.run(dir, lines.toArray(String[]::new));
    }

    /**
     * Each fragment is checked on its own, so their order in the output is not checked; a failure
     * shows the missing fragment followed by the whole output.
     */
    static void has(String out, String... parts) { for (String part : parts) assertTrue(out.contains(part), part + "\n" + out); }

    @Test void attackRemovesTheGhostHitWithItsOtherHalfOrTheDecorationNeverRealBlocks() throws Exception {
        // From 0.5 0 0.5 at pitch 45 the door goes on the floor cell at 0, 0, 2; pitch 24 then
        // aims at the real stone, and holding the left button for 40 ticks must still leave that
        // stone standing before the frame is hung on it.
        String out = play(new String[] {"oak_door", "item_frame"}, "press 1", "tick", "look 0 45", "use", "look 0 20", "attack",
            "look 0 24", "attack", "hold mouse.left", "tick 40", "release mouse.left", "press 2", "tick", "use", "attack", "press m", "tick", "frame", "draws");
        // One wood break sound at the upper half's centre, 0.5 1.5 2.5, is enough to remove the
        // whole door, since the materials screen later reports an empty build.
        has(out, "> attack\nsound minecraft:block.wood.break at 0.5 1.5 2.5 (field_15245, volume 1.00, pitch 0.80)\nswing main hand\n",
            "> look 0 24\n> attack\n> hold mouse.left\n> tick 40\n> release mouse.left\n> press 2", // the real stone: nothing happens, and the frame still hangs on it
            "sound minecraft:entity.item_frame.place at 0.5 0.5 3.0", "> attack\nswing main hand\n> press m", "Your phantom build is empty.");
    }

    @Test void pickSelectsTheHotbarSlotOfAGhostBlockOrAddsADecorationsItem() throws Exception {
        // Once slot 2's frame is replaced by dirt, no frame is left on the hotbar, so the later
        // pick of the hung frame has to supply the item itself.
        String out = play(new String[] {"stone", "item_frame"}, "press 1", "tick", "look 0 24", "use", "press 2", "tick", "look 0 37", "use",
            "press 2", "press e", "tick", "type dirt", "click dirt", "close", // the frame leaves the hotbar
            "press 3", "tick", "look 0 18", "pick", "tick", "use", "press 3", "tick", "look 0 37", "pick", "tick", "look 90 37", "use");
        // After the ghost stone is picked from slot 3, the next use places stone, so the pick
        // moved the selection onto the slot that holds stone; after the frame is picked, the use
        // facing west hangs a new frame on the stone at -2 0 0.
        has(out, "> pick\n> tick\n> use\nsound minecraft:block.stone.place at 0.5 1.5 2.5",
            "> look 90 37\n> use\nsound minecraft:entity.item_frame.place at -1.0 0.5 0.5");
    }

    @Test void framesStandsAndPaintingsArePlacedUsedAndDrawn() throws Exception {
        // Slots hold 1 frame, 2 armor stand, 3 stone, 4 painting and 5 glow frame; the extra real
        // stone at 0 1 3 is where the painting hangs, as its sound at 0.5 1.5 3.0 shows.
        String out = play(new String[] {"item_frame", "armor_stand", "stone", "painting", "glow_item_frame"},
            "block 0 1 3 stone", "press 1", "tick", "look 0 24", "use", "press 3", "tick", "use", "use", "press 2", "tick", "look 180 60", "use", "press 3", "tick", "use",
            "press 4", "tick", "look 0 3", "use", "press 5", "tick", "look 90 37", "use", "press m", "tick", "frame", "draws");
        // The two uses with stone held on the frame give first add_item and then rotate_item; the
        // stand is placed behind the player (yaw 180) at 0.5 0.0 -0.5.
        has(out, "sound minecraft:entity.item_frame.place at 0.5 0.5 3.0", "sound minecraft:entity.item_frame.add_item at 0.5 0.5 3.0",
            "sound minecraft:entity.item_frame.rotate_item at 0.5 0.5 3.0", "sound minecraft:entity.armor_stand.place at 0.5 0.0 -0.5",
            "sound minecraft:entity.painting.place at 0.5 1.5 3.0", "sound minecraft:entity.glow_item_frame.place at -1.0 0.5 0.5",
            "pipeline minecraft:pipeline/entity_cutout: draws=1 quads=24", // four boxes
            "text \"5 material types • 6 items\""); // the four, and a stone in the frame and on the stand
    }

    @Test void aSpawnEggMobIsRemovedByAttackAndWandersOff() throws Exception {
        // The first pig is spawned behind the player and hit at once; the second is left for 60
        // ticks before the attack.
        String out = play(new String[] {"pig_spawn_egg"}, "press 1", "tick", "look 180 60", "use", "attack", "frame", "draws",
            "use", "tick 60", "attack", "frame", "draws");
        // Frame 2 has one pass and one draw more than frame 1, so the first pig was removed while
        // the second is still drawn.
        has(out, "> use\nswing main hand\n> attack\nswing main hand\n> frame\n> draws\nframe 1: passes=1 draws=1",
            "> tick 60\n> attack\n> frame\n> draws\nframe 2: passes=2 draws=2"); // the attack misses: the pig walked off, still drawn
        // The substring starting at "frame 2:" limits this check to the second frame's summary,
        // where the pig takes one entity_cutout draw of six quads.
        has(out.substring(out.indexOf("frame 2:")), "pipeline minecraft:pipeline/entity_cutout: draws=1 quads=6");
    }

    @Test void ghostChestContentsAndSignTextAreShownAndKeptByTheDraft() throws Exception {
        // The chest goes at 0, 0, 2, and Set slot with stone held fills it; the sign goes facing
        // west and gets Hello; after leave and join, f6 restores the draft and both blocks are
        // opened again.
        String out = play(new String[] {"chest", "stone", "oak_sign"}, "press 1", "tick", "look 0 45", "use", "press 2", "tick", "use", "tick",
            "click Set slot", "close", "press 3", "tick", "look 90 45", "use", "press 2", "tick", "look 90 35", "use", "tick", "type Hello",
            "click Save text", "close", "leave", "join", "move 0.5 0 0.5", "tick", "press f6", "tick", "look 0 45", "use", "tick", "frame", "draws",
            "close", "look 90 35", "use", "tick", "screen");
        // The inspector's title coordinates, the stone in the chest and the sign's first line must
        // all survive the rejoin, and an overlay must report the restore.
        has(out, "overlay: Phantom draft restored automatically.",
            "text \"Phantom block at 0, 0, 2\" 141,32 #FF80D8FF\n", "item Stone 125,84", "{Sign line 1: Hello}");
    }
}
