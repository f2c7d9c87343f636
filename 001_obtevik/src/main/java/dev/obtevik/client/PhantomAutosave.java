/*
 * Keeps an autosave of one world's phantom draft and hotbar in autosave.nbt in the slot directory,
 * with a one-generation backup beside it. tick() notices world changes, restoring on entry through
 * enter() and flushing on exit through leave(). Every 100 ticks it calls checkpoint(), which
 * submits changed content to a single writer thread. harvest() collects that write's outcome on
 * the calling thread, and only then updates saved and primaryTrusted, so at most one write is in
 * flight. Every field is static and is changed only outside the writer task; the task receives its
 * own path, root and trust flag. Errors are recorded by failure() and shown once per distinct
 * message by tick().
 */
package dev.obtevik.client;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.LoggerFactory;

/**
 * Periodically stores the phantom draft and the hotbar beside a world.
 * Regular checkpoints are written on a background thread; leaving a world writes synchronously.
 * Before a trusted primary save is replaced, it is read back and copied to a backup file.
 */
@Environment(EnvType.CLIENT)
public final class PhantomAutosave {
    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes. This caps both files read from disk and roots about to
     * be written.
     */
    private static final long MAX_BYTES = 32L * 1024 * 1024;
    /**
     * One thread runs submitted writes one after another. The daemon flag stops it from keeping
     * the JVM alive on exit.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Phantom Builder autosave");
        thread.setDaemon(true);
        return thread;
    });
    private static class_1937 world;
    private static Path path;
    /**
     * Content last confirmed on disk, with SavedAt removed. checkpoint() compares against it to
     * skip unchanged writes, and null forces the next write.
     */
    private static class_2487 saved;
    /**
     * Content of the in-flight write. harvest() moves it into saved only after pending.get()
     * succeeds.
     */
    private static class_2487 pendingContent;
    private static Future<?> pending;
    /**
     * Set when enter() could restore neither file. While it is set, checkpoint() never writes, so
     * both files stay as they were.
     */
    private static boolean blocked;
    /**
     * False after restoring from the backup. The next write then skips copying the unreadable
     * primary over the good backup.
     */
    private static boolean primaryTrusted;
    private static int ticks;
    private static String error;
    /**
     * Last error shown to the player, so a repeated identical error is not re-sent every tick.
     */
    private static String reported;

    private PhantomAutosave() {
    }

    public static Path file(Path directory) {
        return directory.resolve("autosave.nbt");
    }

    public static Path backup(Path autosave) {
        return autosave.resolveSibling("autosave-backup.nbt");
    }

    /**
     * Drops SavedAt from the result of method_10553, so two captures that differ only in that
     * entry compare equal in checkpoint().
     */
    private static class_2487 content(class_2487 root) {
        class_2487 copy = root.method_10553();
        copy.method_10551("SavedAt");
        return copy;
    }

    /**
     * Uses the simple class name when the exception has no message. It logs immediately, and
     * tick() shows the text later.
     */
    private static void failure(Exception exception) {
        error = "Phantom autosave: " + (exception.getMessage() == null
                ? exception.getClass().getSimpleName() : exception.getMessage());
        LoggerFactory.getLogger("phantom_builder").error(error, exception);
    }

    /** Handles world changes, error reporting, and the autosave checkpoint interval. */
    public static void tick(class_310 client) {
        // Compares by identity. Any change, including to null, first flushes and clears the
        // previous world through leave().
        if (world != client.field_1687) leave();
        // Restoration waits until a player exists too. The message appears only when a file was
        // restored and it contains a draft.
        if (world == null && client.field_1687 != null && client.field_1724 != null) try {
            if (enter(client.field_1687, PhantomBuildSlots.directory(client))
                    && PhantomBuildSlots.hasDraft()) client.field_1724.method_7353(
                    class_2561.method_43470("Phantom draft restored automatically."), true);
        } catch (Exception exception) {
            failure(exception);
        }
        harvest(false);
        // ticks increases once per tick while a world is bound, so checkpoints are attempted every
        // 100 ticks. A checkpoint skipped because a write is still pending waits another 100.
        if (world != null && ++ticks >= 100) {
            ticks = 0;
            checkpoint(false);
        }
        // Needs a player to show the message. When no player exists, it stays unreported until one
        // does.
        if (error != null && !error.equals(reported) && client.field_1724 != null) {
            reported = error;
            client.field_1724.method_7353(class_2561.method_43470(
                    error + ". Keep a manual save slot; check latest.log for details."), false);
        }
    }

    /** Loads a world's autosave and its companion hotbar palette. */
    public static boolean enter(class_1937 level, Path directory) throws Exception {
        // Flushes any previously bound world before its state is overwritten.
        leave();
        PhantomBlocks.bindWorld(level);
        world = level;
        path = file(directory);
        ticks = 0;
        blocked = false;
        primaryTrusted = true;
        saved = null;
        boolean restored = false;
        // With neither file present, the world starts fresh: nothing is blocked, the primary
        // counts as trusted, and false is returned.
        if (!Files.exists(path) && !Files.exists(backup(path))) return false;
        Exception first = null;
        // Tries the primary first and then the backup, stopping at the first that decodes and
        // applies. first ends up holding the latest failure.
        for (Path candidate : new Path[] {path, backup(path)}) if (Files.exists(candidate)) try {
            class_2487 root = read(candidate);
            PhantomBuildSlots.Draft draft = PhantomBuildSlots.decode(level, root);
            PhantomBuildSlots.apply(level, draft);
            PhantomHotbar.load(level, root.method_10562("Hotbar").orElse(null));
            // saved is set only from the primary. After a backup restore it stays null, so the
            // next checkpoint writes a new primary.
            primaryTrusted = candidate.equals(path);
            saved = primaryTrusted ? content(root) : null;
            if (first != null) LoggerFactory.getLogger("phantom_builder")
                    .warn("Recovered phantom draft from autosave backup", first);
            restored = true;
            break;
        } catch (Exception exception) {
            first = exception;
        }
        // Both files failed. Blocking keeps later checkpoints from replacing either file, and the
        // wrapped cause is reported.
        if (!restored) {
            blocked = true;
            failure(new IOException(
                    "Cannot restore this world's autosave; its files were kept unchanged", first));
        }
        return restored;
    }

    /**
     * Acts only if the world being left is the one currently bound.
     */
    public static void leaving(class_1937 previous) {
        if (previous != null && previous == world) leave();
    }

    /**
     * The final checkpoint is synchronous and waits for any pending write before the state is
     * cleared.
     */
    public static void leave() {
        if (world == null) return;
        checkpoint(true);
        world = null;
        path = null;
        saved = null;
        pendingContent = null;
        pending = null;
        blocked = false;
        ticks = 0;
    }

    /** Writes the current draft and hotbar if its content changed. */
    public static void checkpoint(boolean synchronous) {
        if (world == null || blocked) return;
        // A synchronous call waits for the in-flight write, so pending is null afterwards. An
        // asynchronous call returns below if the write is still running.
        harvest(synchronous);
        if (pending != null) return;
        try {
            PhantomMode.rememberHotbar(world);
            class_2487 root = PhantomBuildSlots.captureIncludingEmpty(world);
            root.method_10566("Hotbar", PhantomHotbar.save(world));
            class_2487 content = content(root);
            // Unchanged content causes no disk access at all.
            if (content.equals(saved)) return;
            // Writes on the calling thread. A failure goes to failure() through the catch and
            // leaves saved unchanged, so the write is retried later.
            if (synchronous) {
                write(path, root, primaryTrusted);
                saved = content;
                primaryTrusted = true;
            } else {
                // Copies the path and trust flag into locals, so the task never reads static
                // fields that leave() or enter() may reset meanwhile.
                Path target = path;
                boolean trusted = primaryTrusted;
                pendingContent = content;
                pending = WRITER.submit(() -> {
                    try {
                        write(target, root, trusted);
                    } catch (IOException exception) {
                        // The Runnable cannot throw the checked IOException. Future.get then wraps
                        // the CompletionException in an ExecutionException, and harvest() unwraps
                        // both layers.
                        throw new CompletionException(exception);
                    }
                });
            }
        } catch (Exception exception) {
            failure(exception);
        }
    }

    private static void harvest(boolean wait) {
        // Without wait, a write that has not finished is left for a later call.
        if (pending == null || (!wait && !pending.isDone())) return;
        boolean interrupted = false;
        try {
            // Retries get() after an interrupt instead of abandoning the write's result, and
            // restores the interrupt flag in the finally block.
            while (true) try {
                pending.get();
                saved = pendingContent;
                primaryTrusted = true;
                break;
            } catch (InterruptedException exception) {
                interrupted = true;
            }
        } catch (Exception exception) {
            // A failed write is reported by its IOException, as a synchronous write reports it.
            failure(exception.getCause() instanceof CompletionException wrapped
                    && wrapped.getCause() instanceof IOException cause ? cause : exception);
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
        // Cleared after success or failure. After a failure saved is untouched, so the same
        // content is written again at the next checkpoint.
        pending = null;
        pendingContent = null;
    }

    public static class_2487 read(Path file) throws IOException {
        // Rejects an oversized file before parsing. The NBT read itself is also limited to
        // MAX_BYTES through method_53899.
        if (Files.size(file) > MAX_BYTES) throw new IOException("Autosave file exceeds 32 MiB");
        return class_2507.method_30613(file, class_2505.method_53899(MAX_BYTES));
    }

    /**
     * The public entry point always treats the existing file as worth backing up.
     */
    public static void write(Path file, class_2487 root) throws IOException {
        write(file, root, true);
    }

    /**
     * The new root goes to a temp file in the same directory first. Only then is the old file
     * validated and copied to the backup, and the temp file moved over it. If any step throws,
     * both files stay as they were, and the finally blocks delete the leftover temp files.
     */
    private static void write(Path file, class_2487 root, boolean preserve) throws IOException {
        if (root.method_47988() > MAX_BYTES) throw new IOException("Autosave exceeds 32 MiB");
        Files.createDirectories(file.getParent());
        Path temp = Files.createTempFile(file.getParent(), "autosave-", ".tmp");
        try {
            class_2507.method_30614(root, temp);
            if (preserve && Files.isRegularFile(file)) {
                // The result is discarded. The read only validates the current file, so a damaged
                // primary aborts the write instead of replacing a good backup.
                read(file);
                Path copy = Files.createTempFile(file.getParent(), "autosave-backup-", ".tmp");
                try {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                    replace(copy, backup(file));
                } finally {
                    Files.deleteIfExists(copy);
                }
            }
            replace(temp, file);
        } finally {
            Files.deleteIfExists(temp);
        }
    }

    /**
     * Tries an atomic replacing move first, and falls back to a plain replacing move where the
     * file system does not support atomic moves.
     */
    static void replace(Path source, Path target) throws IOException {
        try {
            Files.move(source, target, StandardCopyOption.ATOMIC_MOVE,
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (AtomicMoveNotSupportedException ignored) {
            Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
