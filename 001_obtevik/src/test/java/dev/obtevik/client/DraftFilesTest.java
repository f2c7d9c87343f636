package dev.obtevik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_2505;
import net.minecraft.class_2507;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the build format, slots, exchange files and settings, driven through the game. */
class DraftFilesTest {
    /** A ghost oak stair facing south at 0, 1, 0, placed in phantom mode from a picked real stair. */
    static final String[] STAIR = {"join w1", "tick 2", "block 0 0 0 oak_stairs[facing=east]", "move 0.5 1 0.5", "look 0 90",
        "press key.phantom_builder.toggle", "tick", "pick", "move 0.5 3 0.5", "tick", "use", "tick"};
    @TempDir Path dir;

    static String run(Path dir, String... commands) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        KnotClient.run(dir, new StringReader(String.join("\n", commands) + "\nquit\n"), new PrintStream(bytes, true, "UTF-8"), "iris");
        String out = bytes.toString(StandardCharsets.UTF_8);
        assertFalse(out.contains("error:"), out);
        return out;
    }

    static String[] with(String[] first, String... more) { return Stream.concat(Stream.of(first), Stream.of(more)).toArray(String[]::new); }

    String autosave() throws Exception {
        try (Stream<Path> files = Files.walk(dir.resolve("phantom_builder/worlds"))) {
            Path file = files.filter(p -> p.endsWith("autosave.nbt")).findFirst().orElseThrow();
            return class_2507.method_30613(file, class_2505.method_53899(1 << 25)).toString();
        }
    }

    @Test void rotateMirrorAndMoveTurnPositionsAndStatesAsOneUndoStepEach() throws Exception {
        String out = run(dir, with(STAIR, "block 5 1 0 stone", "press key.phantom_builder.rotate_cw", "tick", "press key.phantom_builder.east",
            "tick", "press key.phantom_builder.mirror_x", "tick", "press key.phantom_builder.undo", "tick", "press F6", "tick"));
        assertTrue(out.contains("overlay: Rotate clockwise: done."), out);
        assertTrue(out.contains("overlay: Undid: Mirror"), out);
        assertTrue(autosave().contains("{X:1,Y:1,Z:0,State:{Name:\"minecraft:oak_stairs\",Properties:{facing:\"west\""), autosave());
    }

    @Test void copyPasteAndSelectionRules() throws Exception {
        String out = run(dir, with(STAIR, "press key.phantom_builder.paste", "tick", "press key.phantom_builder.corner_1", "tick",
            "press key.phantom_builder.copy", "tick", "press key.phantom_builder.corner_2", "tick", "press key.phantom_builder.copy", "tick",
            "move 4.5 3 0.5", "press key.phantom_builder.paste", "tick", "press F6", "tick"));
        assertTrue(out.contains("overlay: Phantom Builder: Copy a selection or build first."), out);
        assertTrue(out.contains("overlay: Phantom Builder: Set both corners to finish the selection."), out);
        assertTrue(out.contains("overlay: Pasted 1 blocks at player coordinates."), out);
        assertTrue(autosave().contains("{X:4,Y:3,Z:0,State:{Name:\"minecraft:oak_stairs\""), autosave());
    }

    @Test void slotsAskBeforeOverwritingAndKeepTheirName() throws Exception {
        String out = run(dir, with(STAIR, "press key.phantom_builder.save_1", "tick", "close", "press key.phantom_builder.save_1", "tick",
            "close", "close", "press key.phantom_builder.slots", "tick", "screen"));
        assertEquals(1, out.split("screen: Overwrite slot 1\\?", -1).length - 1, out);
        assertTrue(out.contains("{Build name: Slot 1}"), out);
    }

    @Test void exportCleansTheNameAndImportIsOneUndoStep() throws Exception {
        String out = run(dir, with(STAIR, "press key.phantom_builder.files", "tick", "type my/stair*", "click Export current build",
            "click Export current build", "click Cancel", "click Controls", "click Clear current draft", "click Clear",
            "click Import / export", "click Import selected file", "click Import", "close", "press key.phantom_builder.undo", "tick",
            "press key.phantom_builder.redo", "tick", "press F6", "tick"));
        assertTrue(Files.isRegularFile(dir.resolve("phantom_builder/exchange/my_stair_.phantom.nbt")), out);
        assertTrue(out.contains("screen: Overwrite export?"), out);
        assertTrue(out.contains("overlay: Undid: Import build") && out.contains("overlay: Redid: Import build"), out);
        assertTrue(autosave().contains("{X:0,Y:1,Z:0,State:{Name:\"minecraft:oak_stairs\""), autosave());
    }

    @Test void exitOnDamageSurvivesARestart() throws Exception {
        run(dir, "join w1", "tick", "press key.phantom_builder.menu", "tick", "click Exit on damage: ON");
        String out = run(dir, "join w1", "tick", "press key.phantom_builder.menu", "tick", "screen");
        assertTrue(out.contains("[Exit on damage: OFF]"), out);
    }
}
