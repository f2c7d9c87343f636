/*
 * Test helpers: run starts the game in a folder, feeds the commands as console lines and returns
 * everything printed; folder gives where drafts of a world and dimension live; count tallies
 * substrings.
 */
package dev.obtevik.backport;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;

import net.minecraft.launchwrapper.Launch;

/** Starts the game through the stand-in launcher (coremod and @Mod included) and returns what it printed. */
final class Game {
    static String run(Path gameDir, String... commands) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Launch.run(gameDir.toFile(), new StringReader(String.join("\n", commands)), new PrintStream(bytes, true, "UTF-8"));
        String out = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        // Any [error] line fails the calling test, with the whole output as message.
        assertFalse(out.contains("[error]"), out);
        return out;
    }

    /** The draft folder of a world key and dimension. */
    static Path folder(Path gameDir, String key, int dim) throws Exception {
        StringBuilder id = new StringBuilder();
        // Lowercase hex SHA-256 of key, bar and dimension, e.g. of w1|0; always 64 characters.
        for (byte b : MessageDigest.getInstance("SHA-256").digest((key + "|" + dim).getBytes(StandardCharsets.UTF_8))) id.append(String.format("%02x", b & 0xff));
        return gameDir.resolve("config/phantom_builder_backport/1.12.2").resolve(id.toString());
    }

    /**
     * Each search restarts one character after a hit, so overlaps count: aa in aaa gives 2.
     */
    static int count(String out, String part) { int n = 0; for (int i = out.indexOf(part); i >= 0; i = out.indexOf(part, i + 1)) n++; return n; }
}
