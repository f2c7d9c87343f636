/*
 * Holds a map from block positions to states, capped at 32,000 entries, with undo and redo of
 * whole edits and JSON save and load through a caller-supplied codec. Every mutation goes through
 * edit, which records each changed position's prior state so history can restore it. replace turns
 * a full target map into such an edit, so a map returned by read becomes undoable once passed to
 * replace. The dirty flag is set by each applied edit, undo or redo, and cleared only by clean.
 */
package dev.obtevik.backport;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** Bounded block draft with whole-operation undo and atomic persistence. */
public final class Draft<P, S> {
    public interface Codec<P, S> {
        JsonObject encode(P position, S state);

        void decode(JsonObject json, Map<P, S> out) throws IOException;
    }

    private static final int MAX_BLOCKS = 32_000;
    private static final int MAX_BYTES = 8 * 1024 * 1024;
    private final Map<P, S> blocks = new LinkedHashMap<>();
    /**
     * Each entry is one whole operation that maps positions to the state to restore, with null
     * meaning remove; the newest entry sits at the tail, and push drops the oldest once there are
     * more than 32.
     */
    private final Deque<Map<P, S>> undo = new ArrayDeque<>();
    private final Deque<Map<P, S>> redo = new ArrayDeque<>();
    private boolean dirty;

    public Map<P, S> blocks() {
        return Collections.unmodifiableMap(blocks);
    }

    public S get(P position) {
        return blocks.get(position);
    }

    public boolean dirty() {
        return dirty;
    }

    public void clean() {
        dirty = false;
    }

    /**
     * Applies all changes as one step or none of them: a null value deletes a position, entries
     * matching the current state are skipped, and it returns false when nothing would change or
     * the count would pass MAX_BLOCKS.
     */
    public boolean edit(Map<P, S> changes) {
        // Projected size after the edit: 31,999 blocks plus two new positions gives 32,001 and
        // rejects the edit, while also deleting one existing position gives 32,000 and passes.
        int size = blocks.size();
        Map<P, S> previous = new LinkedHashMap<>();
        for (Map.Entry<P, S> e : changes.entrySet()) {
            S old = blocks.get(e.getKey());
            // Skipping equal values also keeps the count right, since nulling an already absent
            // position would otherwise decrement it.
            if (Objects.equals(old, e.getValue()))
                continue;
            previous.put(e.getKey(), old);
            if (old == null)
                size++;
            if (e.getValue() == null)
                size--;
        }
        if (size > MAX_BLOCKS || previous.isEmpty())
            return false;
        for (P p : previous.keySet())
            put(p, changes.get(p));
        push(undo, previous);
        redo.clear();
        dirty = true;
        return true;
    }

    private void put(P p, S s) {
        if (s == null)
            blocks.remove(p);
        else
            blocks.put(p, s);
    }

    private void push(Deque<Map<P, S>> q, Map<P, S> changes) {
        q.addLast(changes);
        while (q.size() > 32)
            q.removeFirst();
    }

    /**
     * Records each touched position's current state before applying the popped step, so the
     * reverse goes onto the other deque; swapping the two deques gives undo or redo.
     */
    private boolean history(Deque<Map<P, S>> from, Deque<Map<P, S>> to) {
        Map<P, S> step = from.pollLast();
        if (step == null)
            return false;
        Map<P, S> reverse = new LinkedHashMap<>();
        for (Map.Entry<P, S> e : step.entrySet()) {
            reverse.put(e.getKey(), blocks.get(e.getKey()));
            put(e.getKey(), e.getValue());
        }
        push(to, reverse);
        dirty = true;
        return true;
    }

    public boolean undo() {
        return history(undo, redo);
    }

    public boolean redo() {
        return history(redo, undo);
    }

    /**
     * Removals for positions absent from next, plus all of next's entries, make the result equal
     * next after a single edit.
     */
    public void replace(Map<P, S> next) {
        Map<P, S> changes = new LinkedHashMap<>();
        for (P p : blocks.keySet())
            if (!next.containsKey(p))
                changes.put(p, null);
        changes.putAll(next);
        edit(changes);
    }

    public void save(Path file, Codec<P, S> codec) throws IOException {
        JsonArray values = new JsonArray();
        for (Map.Entry<P, S> e : blocks.entrySet())
            values.add(codec.encode(e.getKey(), e.getValue()));
        byte[] bytes = values.toString().getBytes(StandardCharsets.UTF_8);
        if (bytes.length > MAX_BYTES)
            throw new IOException("Draft exceeds save size");
        Files.createDirectories(file.getParent());
        // Writing a sibling temp file and then moving it over the target leaves the previous save
        // intact if the write fails.
        Path tmp = Files.createTempFile(file.getParent(), "draft-", ".tmp");
        try {
            Files.write(tmp, bytes);
            try {
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ex) {
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            Files.deleteIfExists(tmp);
        }
    }

    /**
     * Builds a fresh map without altering the draft; parse errors, wrong element types and codec
     * runtime failures all surface as IOException.
     */
    public Map<P, S> read(Path file, Codec<P, S> codec) throws IOException {
        if (Files.size(file) > MAX_BYTES)
            throw new IOException("Draft exceeds save size");
        Map<P, S> next = new LinkedHashMap<>();
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonArray values = new JsonParser().parse(in).getAsJsonArray();
            if (values.size() > MAX_BLOCKS)
                throw new IOException("Draft contains too many blocks");
            for (JsonElement value : values)
                codec.decode(value.getAsJsonObject(), next);
        } catch (RuntimeException ex) {
            throw new IOException("Invalid draft", ex);
        }
        return next;
    }
}
