/*
 * Records undo and redo steps as whole build tags captured before and after an edit, together with
 * both selection corners. Edits started inside another edit run as part of the outer one, so one
 * gesture makes a single step. A failed edit restores the before tag and rethrows. History is
 * cleared when the level changes and is trimmed by count and byte size.
 */
package dev.obtevik.client;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.LoggerFactory;

/** Transactional undo/redo history of build snapshots. The SavedAt tag is excluded. */
@Environment(EnvType.CLIENT)
public final class PhantomHistory {
	@Environment(EnvType.CLIENT)
	private record Change(class_2487 before, class_2487 after, String label,
		class_2338 firstBefore, class_2338 secondBefore, class_2338 firstAfter, class_2338 secondAfter) {
		/**
		 * Sums the sizes reported by method_47988 for both captured tags.
		 */
		long bytes() { return (long) before.method_47988() + after.method_47988(); }
	}
	private static final ArrayDeque<Change> undo = new ArrayDeque<>();
	private static final ArrayDeque<Change> redo = new ArrayDeque<>();
	/**
	 * 64 MiB, counted across the undo and redo stacks together.
	 */
	private static final long LIMIT = 64L * 1024 * 1024;
	private static int depth;
	private static class_1937 world;

	private PhantomHistory() {}
	public static void reset() { undo.clear(); redo.clear(); depth = 0; world = null; }
	public static boolean canUndo() { return !undo.isEmpty(); }
	public static boolean canRedo() { return !redo.isEmpty(); }
	private static class_2487 capture(class_1937 level) throws IOException {
		class_2487 tag = PhantomBuildSlots.captureIncludingEmpty(level);
		// Removing SavedAt stops a timestamp-only difference from making before and after unequal.
		tag.method_10551("SavedAt");
		return tag;
	}

	@Environment(EnvType.CLIENT)
	public interface Edit { void run() throws Exception; }
	public static void edit(class_1937 level, String label, Edit action) throws Exception {
		// Switching levels discards history, so a step is never applied to a level other than the
		// one it was captured in.
		if (world != level) { reset(); world = level; }
		if (depth > 0) { action.run(); return; }
		class_2487 before = capture(level);
		class_2338 first = PhantomEdits.first(), second = PhantomEdits.second(); depth++;
		class_2487 after;
		// A failed action rolls back to the before tag and selection and then rethrows; finally
		// lowers depth on both paths.
		try { action.run(); after = capture(level); } catch (Exception e) { PhantomBuildSlots.apply(level, PhantomBuildSlots.decode(level, before)); PhantomEdits.restoreSelection(first, second); throw e; } finally { depth--; }
		// An edit that changed nothing records no step and leaves redo intact.
		if (before.equals(after)) return;
		redo.clear(); undo.addLast(new Change(before, after, label, first, second, PhantomEdits.first(), PhantomEdits.second())); trim();
	}
	private static void trim() {
		// Drops the oldest undo steps until at most 50 remain and the total is within LIMIT; redo
		// steps count toward the total but are not removed here.
		long bytes = undo.stream().mapToLong(Change::bytes).sum() + redo.stream().mapToLong(Change::bytes).sum();
		while (undo.size() > 50 || bytes > LIMIT && !undo.isEmpty()) bytes -= undo.removeFirst().bytes();
	}
	public static String undo(class_1937 level) throws IOException { return restore(level, undo, redo, true); }
	public static String redo(class_1937 level) throws IOException { return restore(level, redo, undo, false); }
	private static String restore(class_1937 level, ArrayDeque<Change> from, ArrayDeque<Change> to,
		boolean backwards) throws IOException {
		// A different level or an empty stack returns a message and changes nothing.
		if (world != level || from.isEmpty()) return "Nothing to " + (backwards ? "undo." : "redo.");
		Change change = from.peekLast();
		PhantomBuildSlots.Draft draft = PhantomBuildSlots.decode(level, backwards ? change.before() : change.after());
		int blocked = PhantomBuildSlots.apply(level, draft);
		// The selection is restored only when the step changed it.
		if (!Objects.equals(change.firstBefore(), change.firstAfter()) || !Objects.equals(change.secondBefore(), change.secondAfter()))
			PhantomEdits.restoreSelection(backwards ? change.firstBefore() : change.firstAfter(),
				backwards ? change.secondBefore() : change.secondAfter());
		// The step moves between stacks only after decode and apply return, so if either throws it
		// stays where it was.
		from.removeLast(); to.addLast(change);
		return (backwards ? "Undid: " : "Redid: ") + change.label() + (blocked > 0 ? " (real occupied positions temporarily hidden)" : "");
	}

	public static void gesture(class_1937 level, String label, Runnable action) {
		// Failures are logged and shown to the player instead of being propagated to the caller.
		try { edit(level, label, action::run); }
		catch (Exception e) {
			LoggerFactory.getLogger("phantom_builder").warn("Phantom edit failed", e);
			class_310 client = class_310.method_1551();
			if (client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470("Phantom edit failed: " + e.getMessage()), true);
		}
	}
}
