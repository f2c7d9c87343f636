package dev.obtevik.client;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

/** Starts the game with the mod through the launcher, as the README's start does, and returns what it printed. */
final class Game {
    private Game() {}

    /** A run without the optional mods named in {@code without} (e.g. "iris", "accurateblockplacement"). */
    static String run(Path dir, String[] without, String... commands) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        KnotClient.run(dir, new StringReader(String.join("\n", commands) + "\nquit\n"), new PrintStream(bytes, true, "UTF-8"), without);
        String out = bytes.toString(StandardCharsets.UTF_8);
        assertFalse(out.contains("error:"), out);
        return out;
    }

    /** A run without Iris (the plain drawing path). */
    static String run(Path dir, String... commands) throws Exception { return run(dir, new String[] {"iris"}, commands); }

    static String[] with(String[] first, String... more) { return Stream.concat(Stream.of(first), Stream.of(more)).toArray(String[]::new); }
}
