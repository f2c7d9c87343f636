package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/** Rebases a read operation on phantom blocks within its own world. */
@Environment(EnvType.CLIENT)
public final class PhantomWorld implements AutoCloseable {
    /**
     * Per thread, so a read scope on one thread never changes lookups on another.
     */
    private static final ThreadLocal<class_1937> READER = new ThreadLocal<>();
    /** Whether the current reader sees all phantom blocks rather than only
     *  the visible ones. */
    private static final ThreadLocal<Boolean> FULL = ThreadLocal.withInitial(() -> false);

    /**
     * Field initialisers run before the constructor body, so this captures the flag before
     * FULL.set(full) overwrites it.
     */
    private final boolean previousFull = FULL.get();
    private final class_1937 previous;

    private PhantomWorld(class_1937 level, boolean full) {
        FULL.set(full);
        previous = READER.get();
        READER.set(level);
    }

    /** Reads only the visible phantom blocks. */
    public static PhantomWorld read(class_1937 level) {
        return new PhantomWorld(level, false);
    }

    /** Reads every stored phantom block of the working draft. */
    public static PhantomWorld readDraft(class_1937 level) {
        return new PhantomWorld(level, true);
    }

    public static boolean isReading(class_1937 level) {
        // Reference comparison: only the exact level passed to read() or readDraft() matches.
        return READER.get() == level;
    }

    /** The phantom state for the cell, or null when the level is not being
     *  read or nothing is placed there. */
    public static class_2680 lookup(class_1937 level, class_2338 pos) {
        return isReading(level)
                ? (FULL.get() ? PhantomBlocks.get(pos) : PhantomBlocks.visible(pos)) : null;
    }

    @Override
    public void close() {
        // Restoring false by removing the value leaves the withInitial default in place.
        if (previousFull) FULL.set(true); else FULL.remove();
        // Nested scopes restore the outer reader, so they must close in reverse order, as
        // try-with-resources does.
        if (previous == null) READER.remove(); else READER.set(previous);
    }
}
