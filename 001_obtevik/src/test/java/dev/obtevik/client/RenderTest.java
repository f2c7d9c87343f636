package dev.obtevik.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The draft as the recording GPU stand-in is asked to draw it (M22-M25), read from the console's frame summaries. */
class RenderTest {
    /** Ghost stone, white stained glass and chest at y=1 (x = 0, 2, 4), placed in phantom mode from picked real blocks; the camera looks on from z=-5. */
    static final String[] SCENE = {"join w1", "tick 2", "block 0 0 0 stone", "block 2 0 0 white_stained_glass", "block 4 0 0 chest",
        "move 0.5 1 0.5", "look 0 90", "press f6", "tick", "pick", "tick", "move 2.5 1 0.5", "press 2", "tick", "pick", "tick",
        "move 4.5 1 0.5", "press 3", "tick", "pick", "tick", "press 1", "tick", "move 0.5 3 0.5", "use", "tick", "press 2", "tick",
        "move 2.5 3 0.5", "use", "tick", "press 3", "tick", "move 4.5 3 0.5", "use", "tick", "move 2.5 3 -5", "look 0 30"};
    @TempDir Path dir;

    /** The summaries printed by each "draws" command, in order. */
    static String[] frames(String out) {
        String[] parts = out.split("> draws\n");
        String[] frames = new String[parts.length - 1];
        for (int i = 1; i < parts.length; i++) frames[i - 1] = parts[i].split("\n> ")[0];
        return frames;
    }

    static int created(String frame) {
        return Integer.parseInt(frame.replaceFirst("(?s)^[^\n]*, (\\d+) created\\).*", "$1"));
    }

    @Test
    void draftDrawnLitOutlinedAndRebuiltOnlyWhileVisible() throws Exception {
        String[] f = frames(Game.run(dir, Game.with(SCENE, "frame 3", "draws", "block 1 1 0 stone", "frame", "draws",
            "block -2 1 0 glowstone", "tick", "frame", "draws", "press g", "tick", "frame", "draws", "reload", "frame", "draws",
            "press f6", "tick", "frame", "draws")));
        // Stone and chest sides in the section mesh, the glass through the translucent pipeline, the chest's block entity by the game.
        assertTrue(f[0].contains("pipeline phantom_builder:pipeline/preview: draws=1 quads=11"), f[0]);
        assertTrue(f[0].contains("pipeline phantom_builder:pipeline/preview_translucent: draws=1 quads=5"), f[0]);
        assertTrue(f[0].contains("pipeline minecraft:pipeline/entity_cutout: draws=1 quads=6"), f[0]);
        assertTrue(f[0].contains("pipeline phantom_builder:pipeline/outlines: draws=1 lines=12"), f[0]);
        assertTrue(f[0].contains("quads=11 vertices=44 blocklight=0-0 samplers=Sampler0:minecraft:blocks,Sampler2:lightmap"), f[0]);
        // A real stone beside the stone and glass hides a face of each.
        assertTrue(f[1].contains("pipeline phantom_builder:pipeline/preview: draws=1 quads=10"), f[1]);
        assertTrue(f[1].contains("pipeline phantom_builder:pipeline/preview_translucent: draws=1 quads=4"), f[1]);
        // A real glowstone's light reaches the rebuilt mesh.
        assertTrue(f[2].contains("quads=10 vertices=40 blocklight=6-13"), f[2]);
        // G adds the three draft outlines to the targeted block's.
        assertTrue(f[3].contains("pipeline phantom_builder:pipeline/outlines: draws=1 lines=48"), f[3]);
        // Reloaded models: the section is built again, one vertex buffer more than the frame before (its outline buffer only).
        assertTrue(created(f[4]) - created(f[3]) == created(f[3]) - created(f[2]) + 1, f[3] + f[4]);
        // Phantom mode off, Reference OFF: nothing of the draft.
        assertFalse(f[5].contains("phantom_builder:"), f[5]);
        assertFalse(f[5].contains("entity_cutout"), f[5]);
    }

    @Test
    void luminousGhostLightsTheWorldUntilRemoved() throws Exception {
        String out = Game.run(dir, "join w1", "tick 2", "block 0 0 0 stone", "block -2 0 0 glowstone", "move -1.5 1 0.5", "look 0 90",
            "press f6", "tick", "pick", "tick", "press 2", "tick", "move 0.5 1 0.5", "pick", "tick", "block -2 0 0 stone", "tick",
            "move 0.5 3 0.5", "use", "tick", "move 0.5 3 -4", "look 0 20", "frame 3", "draws", "light 0 2 0", "press 1", "tick",
            "move -1.5 3 0.5", "look 0 90", "use", "frame 3", "tick 2", "light 0 2 0", "light 3 1 0", "move 0.5 3 -4", "look 0 20",
            "frame 3", "draws", "move -1.5 3 0.5", "look 0 90", "attack", "tick 2", "light 0 2 0");
        String[] f = frames(out);
        // A ghost stone in section 0, then a ghost glowstone two blocks west in section -1: its light, come after a frame, relights the stone.
        assertTrue(f[0].contains("quads=5 vertices=20 blocklight=0-0"), f[0]);
        assertTrue(out.contains("> light 0 2 0\nblock light 0\n> press 1"), out);
        assertTrue(out.contains("> light 0 2 0\nblock light 12\n> light 3 1 0\nblock light 10\n"), out);
        assertTrue(f[1].contains("quads=5 vertices=20 blocklight=11-13") && f[1].contains("quads=5 vertices=20 blocklight=14-14"), f[1]);
        assertTrue(out.contains("> light 0 2 0\nblock light 0\n> quit"), out);
    }

    @Test
    void shaderPackTakesTheShaderPathAndShadowPass() throws Exception {
        String[] f = frames(Game.run(dir, new String[0], Game.with(SCENE, "shaders on", "press g", "tick", "frame 3", "draws",
            "shaders off", "frame", "draws")));
        String[] pass = f[0].split("iris shadow pass: end\n");
        // Shadow pass: the player and the chest, the draft terrain, the glass in Iris's translucent shadow stage.
        assertTrue(pass[0].contains("entity_cutout QUADS indices=72 quads=12"), pass[0]);
        assertTrue(pass[0].contains("iris block materials (id=vertices): {-1=44}\ndraw \"RenderType solid\" minecraft:pipeline/solid "
            + "QUADS indices=66 quads=11 vertices=44 blocklight=0-0 program=iris:shadow/minecraft/pipeline/solid"), pass[0]);
        assertTrue(pass[0].contains("phantom_builder:pipeline/shader_glass QUADS indices=30 quads=5 vertices=20 blocklight=0-0 "
            + "program=iris:shadow/terrain_translucent"), pass[0]);
        // Main pass: terrain with material ids, glass with the translucent terrain program, outlines last with the captured frame.
        assertTrue(pass[1].startsWith("iris block materials (id=vertices): {-1=44}\ndraw \"RenderType solid\""), pass[1]);
        assertTrue(pass[1].contains("shader_glass QUADS indices=30 quads=5 vertices=20 blocklight=0-0 program=iris:gbuffers/minecraft/pipeline/translucent"), pass[1]);
        assertTrue(pass[1].endsWith("phantom_builder:pipeline/outlines DEBUG_LINES indices=72 lines=36 vertices=72 "
            + "program=iris:gbuffers/phantom_builder/pipeline/outlines"), pass[1]);
        assertFalse(f[0].contains("pipeline/preview"), f[0]);
        assertTrue(f[1].contains("pipeline phantom_builder:pipeline/preview: draws=1 quads=11"), f[1]);
    }

    @Test
    void stopReleasesTheBuffers() throws Exception {
        String out = Game.run(dir, Game.with(SCENE, "frame 3", "draws"));
        assertTrue(out.contains("buffers live=1 "), out);
        assertTrue(out.endsWith("stopped (GPU buffers live: 0)\n"), out);
    }
}
