/*
 * Plays phantom mode end to end through Game.run and compares the console's overlay and "where"
 * lines with exact strings. ON, PREVIEW and BODY hold those strings: the last two are the player's
 * mode and abilities as printed inside and outside the preview. where, pos and after cut the
 * output into parts tied to one command for the asserts. The tests cover refusing entry while
 * riding, getting the body's place, hotbar and inventory back on exit, the ends caused by damage,
 * riding, death or another world, flight through blocks that a screen halts, and holding back
 * packets and block breaks until the exit.
 */
package dev.obtevik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Phantom mode: entering and leaving (M1), flight (M2), the server kept apart (M3). */
class PhantomModeTest {
    /**
     * The overlay must match to the character, including the two spaces around each bullet.
     */
    static final String ON = "overlay: Phantom preview ON  •  F6 exit  •  E: creative menu  •  G: outlines  •  M: materials";
    /**
     * How "where" prints the player inside the preview: flight and no-clip on.
     */
    static final String PREVIEW = "creative, flying true, mayfly true, creative true, invulnerable true, noclip true";
    /**
     * The same fields as printed for the player outside the preview, all off.
     */
    static final String BODY = "survival, flying false, mayfly false, creative false, invulnerable false, noclip false";
    @TempDir Path dir;

    /** The console's "where" lines, in order. */
    static List<String> where(String out) { return out.lines().filter(l -> l.startsWith("at ")).toList(); }

    @Test
    void f6EntersAndLeavesAndTheServerOrAnotherWorldEndsIt() throws Exception {
        // Riding blocks the first f6, so the player dismounts and moves back to 0.5 0 0.5 before
        // entering for real.
        String out = Game.run(dir, "join world", "move 0.5 0 0.5", "give oak_planks 2", "press 3", "tick",
            "ride", "press f6", "tick", "dismount", "move 0.5 0 0.5", "tick",
            "press f6", "tick", "where", "hold w", "tick 5", "release w", "press f6", "tick", "where",
            "press f6", "tick", "hurt 2", "tick",
            "press f6", "tick", "ride", "tick", "dismount",
            "press f6", "tick", "die", "tick",
            "join world", "press f6", "tick", "join other", "tick", "hold s", "tick 5", "where");
        // The refusal overlay appears right after the press and its tick.
        assertTrue(out.contains("> press f6\n> tick\noverlay: Close menus and leave your vehicle before entering preview."), out);
        assertTrue(out.contains(ON), out);
        List<String> at = where(out);
        // Inside the preview the selection reads 0 and the inventory is empty, although slot 3 and
        // two planks were held before.
        assertEquals("at 0.50 0.00 0.50, " + PREVIEW + ", selected 0, inventory:", at.get(0));
        assertTrue(out.contains("overlay: Preview ended. Phantom build retained for next entry.\n> where"), out);
        // After five ticks of w and the exit, the body is back at 0.50 0.00 0.50 with selection 2,
        // which is key 3, and the two planks.
        assertEquals("at 0.50 0.00 0.50, " + BODY + ", selected 2, inventory: 0: 2 minecraft:oak_planks,", at.get(1));
        // Damage ends the preview with two overlays, the general exit line first.
        assertTrue(out.contains("> hurt 2\n> tick\noverlay: Preview ended. Phantom build retained for next entry.\n"
            + "overlay: Phantom mode ended because you took damage. Draft retained."), out);
        // Shared text of the ends that the server causes, used for both riding and death.
        String aborted = "overlay: Preview ended safely because the server changed player state.";
        // Riding while in preview ends it on the next tick.
        assertTrue(out.contains("> ride\n> tick\n" + aborted), out);
        // On death, the death screen is printed before the end overlay.
        assertTrue(out.contains("> die\n> tick\nscreen: You Died!\n" + aborted), out);
        // In the other world the new player walks back on the floor: no flight, no no-clip.
        assertTrue(at.get(2).startsWith("at 0.00 0.00 -0.") && at.get(2).contains(BODY), at.get(2));
    }

    /** x, y, z of the n-th "where" line. */
    static double[] pos(String out, int n) {
        // Splitting on runs of spaces and commas turns "at 0.50 0.00 0.50, ..." into "at" followed
        // by x, y and z in p[1] to p[3].
        String[] p = where(out).get(n).split("[ ,]+");
        return new double[] {Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3])};
    }

    @Test
    void movementKeysFlyThroughBlocksAndAScreenStopsIt() throws Exception {
        // On a server a screen does not pause the game, so only the flight itself can hold the player still.
        String out = Game.run(dir, "join server:example.net", "move 0.5 0 0.5", "block 0 0 2 stone", "block 0 1 2 stone", "tick",
            "press f6", "tick", "hold w", "tick 10", "release w", "tick", "where",
            "hold w", "hold left.control", "tick 10", "release w", "release left.control", "tick", "where",
            "hold a", "tick 5", "release a", "hold space", "tick 5", "release space", "tick", "where",
            "hold left.shift", "tick 20", "release left.shift", "tick", "where",
            "press e", "tick", "hold key.forward", "tick 5", "where", "close", "hold w", "tick", "where");
        // Each position comes from the "where" after its group of moves: walk, sprint, strafe and
        // rise, descent, screen open, resumed.
        double[] walk = pos(out, 0), sprint = pos(out, 1), up = pos(out, 2), down = pos(out, 3), screen = pos(out, 4), resumed = pos(out, 5);
        // From z=0.5, ten ticks of w must end past z=3, beyond the real stones at z=2, with y
        // still 0.
        assertTrue(walk[2] > 3 && walk[1] == 0, "through the stone at z=2: " + out);
        // Sprinting must cover more than 1.5 times the walk's distance; for a walk ending at z=4.5
        // (4 blocks), the sprint must end above z=10.5.
        assertTrue(sprint[2] - walk[2] > 1.5 * (walk[2] - 0.5), "sprint is faster: " + out);
        assertTrue(up[0] > walk[0] + 1 && up[1] > 1, "strafe left (+x at yaw 0) and up: " + out);
        // Twenty ticks of shift must take y below -3, through the floor.
        assertTrue(down[1] < -3, "down through the floor: " + out);
        // The "where" while e's screen is open must equal the one before it, even with key.forward
        // held for five ticks.
        assertEquals(where(out).get(3), where(out).get(4), "no move while the screen is open");
        assertTrue(resumed[2] > screen[2], "flies on once it is closed: " + out);
    }

    /** What the console printed after the n-th occurrence of the command, up to the next command. */
    static String after(String out, String command, int n) {
        // With limit -1, part n is the text after the n-th occurrence, since part 0 is what comes
        // before the first; cutting at the next "> " drops the following commands.
        String part = out.split("> " + command + "\n", -1)[n];
        return part.substring(0, part.indexOf("> "));
    }

    @Test
    void theServerSeesNothingAndInventoryPacketsWaitForTheExit() throws Exception {
        // The first sent flushes what was queued before entry; inside the preview come attacks, a
        // held mine, a use, a slot change, the creative screen and a given stone, then a move into
        // the floor.
        String out = Game.run(dir, "join world", "give torch 6", "move 0.5 0 0.5", "block 0 0 2 stone", "look 0 30", "tick", "sent",
            "press f6", "tick", "attack", "hold mouse.left", "tick 3", "release mouse.left", "use", "press 3",
            "press e", "tick", "close", "hold w", "hold space", "tick 3", "release w", "release space", "tick",
            "give stone 3", "tick", "where", "move 0.5 -2 0.5", "frame", "draws", "sent",
            "press f6", "tick", "where", "gamemode creative", "attack", "sent", "move 0.5 -2 0.5", "frame", "draws");
        // The second sent, still inside the preview, must print nothing at all.
        assertEquals("", after(out, "sent", 2), "nothing sent in phantom mode");
        // The stone given during the preview does not show in the preview's inventory.
        assertTrue(where(out).get(0).endsWith("inventory:"), "the given stone is held: " + out);
        // Up to the gamemode command no stone break sound appears, though the real stone was
        // attacked and mined for three ticks.
        assertFalse(out.substring(0, out.indexOf("> gamemode")).contains("block.stone.break"), "the real stone stands: " + out);
        // The camera sits inside the floor at y=-2 here, yet the first draws has no screen_overlay
        // pipeline.
        assertFalse(after(out, "draws", 1).contains("screen_overlay"), "no in-block overlay in phantom mode: " + out);
        // On exit, both the torches and the stone given in preview are in the body's inventory,
        // with slot 0 selected again.
        assertEquals("at 0.50 0.00 0.50, " + BODY + ", selected 0, inventory: 0: 6 minecraft:torch, 1: 3 minecraft:stone,", where(out).get(1));
        // Back in the body the real stone still stands, and packets and overlays come back.
        assertTrue(after(out, "attack", 2).contains("sound minecraft:block.stone.break"), out);
        // The attack after gamemode creative sends a start-destroy packet, shown by the third
        // sent.
        assertTrue(after(out, "sent", 3).contains("sent class_2846[action=START_DESTROY_BLOCK"), out);
        // The same move into the floor after the exit now draws the overlay.
        assertTrue(after(out, "draws", 2).contains("screen_overlay"), out);
    }
}
