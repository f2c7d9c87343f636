/*
 * Unit tests that drive a Draft of string positions to string states directly, without starting
 * the game. Edits, replace, undo and redo are checked through blocks and get. The file tests pair
 * save and read with CODEC, which stores each entry as a JSON object with fields p and s, inside
 * JUnit's temporary folder.
 */
package dev.obtevik.backport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Draft's rules: block cap, undo depth, refused edits, atomic save and read errors. */
class DraftTest {
    static final Draft.Codec<String, String> CODEC = new Draft.Codec<String, String>() {
        public JsonObject encode(String p, String s) { JsonObject o = new JsonObject(); o.addProperty("p", p); o.addProperty("s", s); return o; }
        public void decode(JsonObject o, Map<String, String> out) { out.put(o.get("p").getAsString(), o.get("s").getAsString()); }
    };
    @TempDir Path dir;

    /**
     * Builds keys p<from> up to p<to-1>, all with the same state, in insertion order.
     */
    static Map<String, String> blocks(int from, int to, String state) { Map<String, String> m = new LinkedHashMap<>(); for (int i = from; i < to; i++) m.put("p" + i, state); return m; }

    @Test void editsOverTheCapOrWithoutChangeAreRefusedAndLeaveTheDraftAlone() {
        Draft<String, String> d = new Draft<>();
        assertTrue(d.edit(blocks(0, 32_000, "stone")));
        // Against 32,000 blocks this changes p31999, adds p32000 and p32001 and removes p0, for a
        // net of 32,001 blocks, one over the cap, so the whole edit must be refused.
        Map<String, String> swap = blocks(31_999, 32_002, "dirt"); swap.put("p0", null);
        assertFalse(d.edit(swap));
        assertEquals(32_000, d.blocks().size());
        assertEquals("stone", d.get("p31999"));
        // Setting a block to the state it already has, or removing an absent position, changes
        // nothing and must return false.
        assertFalse(d.edit(Collections.singletonMap("p1", "stone")));
        assertFalse(d.edit(Collections.singletonMap("nowhere", null)));
        // With two additions and two removals the total stays at 32,000, so the edit is accepted.
        swap.remove("p31999"); swap.put("p1", null);
        assertTrue(d.edit(swap));
        assertEquals(32_000, d.blocks().size());
    }

    @Test void undoKeepsTheLatest32StepsAndANewEditClearsRedo() {
        Draft<String, String> d = new Draft<>();
        for (int i = 0; i < 40; i++) d.edit(Collections.singletonMap("p" + i, "stone"));
        // There are forty one-block edits but only 32 successful undos, which leaves the first 8
        // blocks.
        int undone = 0; while (d.undo()) undone++;
        assertEquals(32, undone);
        assertEquals(8, d.blocks().size());
        assertTrue(d.redo());
        assertTrue(d.edit(Collections.singletonMap("x", "stone")));
        assertFalse(d.redo());
        d.replace(blocks(0, 2, "dirt"));
        assertEquals(blocks(0, 2, "dirt"), d.blocks());
        // replace is one undoable step: redo gave 9 blocks, the edit of x gave 10, and undoing the
        // replace restores those 10.
        assertTrue(d.undo());
        assertEquals(10, d.blocks().size());
    }

    @Test void saveIsAtomicAndTooLargeDraftsLeaveTheFileIntact() throws IOException {
        // Folder a does not exist yet, so save has to create it.
        Path file = dir.resolve("a/autosave.json");
        Draft<String, String> d = new Draft<>();
        d.edit(blocks(0, 2, "stone"));
        d.save(file, CODEC);
        byte[] saved = Files.readAllBytes(file);
        assertEquals("[{\"p\":\"p0\",\"s\":\"stone\"},{\"p\":\"p1\",\"s\":\"stone\"}]", new String(saved, StandardCharsets.UTF_8));
        assertEquals(blocks(0, 2, "stone"), d.read(file, CODEC));
        // 32,000 states of 300 characters each come to about 9.6 million characters, too large to
        // save; the old file must stay byte for byte, with no other file left beside it.
        d.edit(blocks(0, 32_000, new String(new char[300]).replace('\0', 'x')));
        assertThrows(IOException.class, () -> d.save(file, CODEC));
        assertArrayEquals(saved, Files.readAllBytes(file));
        try (Stream<Path> files = Files.list(file.getParent())) { assertEquals(1, files.count()); }
    }

    @Test void readRejectsWholeFilesThatAreNotDrafts() throws IOException {
        Draft<String, String> d = new Draft<>();
        // These are 32,001 copies of one entry at position a, so read must count entries in the
        // file, not distinct positions.
        String many = "[" + String.join(",", Collections.nCopies(32_001, "{\"p\":\"a\",\"s\":\"b\"}")) + "]";
        // The last case is an empty array padded with 9 << 20 spaces, which is valid JSON refused
        // for its size alone.
        for (String text : new String[] { "{}", "[1]", "[{\"p\":\"a\"}]", "not json", many, "[" + new String(new char[9 << 20]).replace('\0', ' ') + "]" }) {
            Path f = Files.write(dir.resolve("bad.json"), text.getBytes(StandardCharsets.UTF_8));
            assertThrows(IOException.class, () -> d.read(f, CODEC), text.length() > 40 ? text.substring(0, 40) : text);
        }
    }
}
