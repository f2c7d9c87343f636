/*
 * Caches one resource per section key and rebuilds it through a caller factory when the stored
 * content differs or the entry is dirty, while capping entry count, total bytes and builds per
 * frame. Replaced and evicted resources go to a retired list and oversized results to a transient
 * list; beginFrame closes both, and after invalidate it also closes and drops every entry.
 * beginFrame must run once per frame before any get, because it resets the build count and starts
 * the time budget. Invalidation events stamp entries with a rising sequence that rebuildOrder
 * exposes for sorting.
 */
package dev.obtevik.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_4076;

/**
 * Section cache with explicit memory and rebuild budgets. Resources superseded or evicted during a
 * frame are retained until the next frame starts, so renderers may draw old buffers safely.
 */
@Environment(EnvType.CLIENT)
public final class PhantomSectionCache<T extends PhantomSectionCache.Resource> {
	@Environment(EnvType.CLIENT)
	public interface Resource extends AutoCloseable {
		long bytes();

		@Override
		void close();
	}

	@Environment(EnvType.CLIENT)
	public record Stats(long hits, long builds, long releases, int entries, long bytes, int pending) {
	}

	@Environment(EnvType.CLIENT)
	private final class Entry {
		Object content;
		final T resource;
		/**
		 * 0 means clean; otherwise the sequence number from the first invalidation, kept until the
		 * entry is rebuilt.
		 */
		long dirtyOrder;

		Entry(Object content, T resource) {
			// Map content is stored as an unmodifiable copy, so later edits to the caller's map
			// cannot change the key.
			this.content = content instanceof Map<?, ?> map ? Map.copyOf(map) : content;
			this.resource = resource;
		}
	}

	/**
	 * Access order: every get and put moves a key to the end, so the first key is the least
	 * recently used and is evicted first.
	 */
	private final LinkedHashMap<Long, Entry> entries = new LinkedHashMap<>(64, 0.75F, true);
	private final List<T> transientResources = new ArrayList<>();
	private final List<T> retired = new ArrayList<>();
	private final int maxEntries;
	private final int maxBuilds;
	private final long maxBytes;
	private final long budgetNanos;
	private final LongSupplier clock;
	private long bytes;
	private long hits;
	private long builds;
	private long releases;
	private long started;
	private long sequence;
	private int built;
	private int pending;
	private boolean reset;

	public PhantomSectionCache(int maxEntries, long maxBytes, int maxBuilds, long budgetNanos) {
		this(maxEntries, maxBytes, maxBuilds, budgetNanos, System::nanoTime);
	}

	public PhantomSectionCache(int maxEntries, long maxBytes, int maxBuilds, long budgetNanos, LongSupplier clock) {
		if (maxEntries < 1 || maxBytes < 1L || maxBuilds < 1 || budgetNanos < 1L) {
			throw new IllegalArgumentException("Positive cache limits required");
		}
		this.maxEntries = maxEntries;
		this.maxBytes = maxBytes;
		this.maxBuilds = maxBuilds;
		this.budgetNanos = budgetNanos;
		this.clock = clock;
	}

	/** Safe point with respect to any draw submitted during the completed frame. */
	public synchronized void beginFrame() {
		for (T resource : retired) {
			release(resource);
		}
		retired.clear();
		for (T resource : transientResources) {
			release(resource);
		}
		transientResources.clear();
		// Cached entries are closed only here, once the frame that could still draw them has
		// ended.
		if (reset) {
			for (Entry entry : entries.values()) {
				release(entry.resource);
			}
			entries.clear();
			bytes = 0L;
			reset = false;
		}
		// Starts the time budget for this frame's builds.
		started = clock.getAsLong();
		pending = 0;
		built = 0;
	}

	public synchronized T get(long section, Object content, Supplier<T> factory) {
		Entry old = entries.get(section);
		// A dirty entry misses even when its content is equal, which forces a rebuild.
		if (old != null && old.dirtyOrder == 0L && Objects.equals(old.content, content)) {
			old.content = content instanceof Map<?, ?> map ? Map.copyOf(map) : content;
			++hits;
			return old.resource;
		}

		// The first build of a frame is always allowed; later ones stop at the count or time
		// limit. With maxBuilds 4, a fifth call returns the stale resource, or null if none
		// exists, and counts as pending.
		if (built >= maxBuilds || built > 0 && clock.getAsLong() - started >= budgetNanos) {
			++pending;
			return old == null ? null : old.resource;
		}

		T result = factory.get();
		++built;
		++builds;
		// The superseded resource is retired instead of closed, because draws from this frame may
		// still use it.
		if (old != null) {
			entries.remove(section);
			bytes -= old.resource.bytes();
			retired.add(old.resource);
		}
		// A result larger than the whole byte budget is never cached: it is returned once and
		// closed at the next beginFrame, so the next get for this section builds again.
		if (result.bytes() > maxBytes) {
			transientResources.add(result);
			return result;
		}
		// Evicts least recently used entries until there is a free slot and room for the result.
		// Example: maxBytes 100, bytes 80, result 30 evicts until bytes is at most 70.
		while (!entries.isEmpty() && (entries.size() >= maxEntries || bytes + result.bytes() > maxBytes)) {
			long key = entries.keySet().iterator().next();
			Entry evicted = entries.remove(key);
			bytes -= evicted.resource.bytes();
			retired.add(evicted.resource);
		}
		entries.put(section, new Entry(content, result));
		bytes += result.bytes();
		return result;
	}

	public synchronized void changed(class_2338 pos) {
		// x >> 4 gives the section column, so x = 17 is column 1 and columns 0 to 2 are marked in
		// X and in Z, at every height.
		rangeChanged((pos.method_10263() >> 4) - 1, (pos.method_10260() >> 4) - 1,
				(pos.method_10263() >> 4) + 1, (pos.method_10260() >> 4) + 1);
	}

	/**
	 * Bounds are inclusive section column coordinates; Y is ignored, so all heights in those
	 * columns are marked.
	 */
	public synchronized void rangeChanged(int minX, int minZ, int maxX, int maxZ) {
		for (Map.Entry<Long, Entry> entry : entries.entrySet()) {
			int x = class_4076.method_18686(entry.getKey());
			int z = class_4076.method_18690(entry.getKey());
			if (x >= minX && x <= maxX && z >= minZ && z <= maxZ) {
				markDirty(entry.getValue());
			}
		}
	}

	/** Light data affects smoothed vertices in the changed section and its immediate ring. */
	public synchronized void lightChanged(class_4076 section) {
		for (Map.Entry<Long, Entry> entry : entries.entrySet()) {
			if (Math.abs(class_4076.method_18686(entry.getKey()) - section.method_18674()) <= 1
					&& Math.abs(class_4076.method_18689(entry.getKey()) - section.method_18683()) <= 1
					&& Math.abs(class_4076.method_18690(entry.getKey()) - section.method_18687()) <= 1) {
				markDirty(entry.getValue());
			}
		}
	}

	/**
	 * Keeps the first stamp, so a repeated invalidation does not move an entry back in the rebuild
	 * queue.
	 */
	private void markDirty(Entry entry) {
		if (entry.dirtyOrder == 0L) entry.dirtyOrder = ++sequence;
	}

	/** Oldest queued invalidation must rebuild first; content mismatch cannot be reordered. */
	public synchronized long rebuildOrder(long section, Object content) {
		// Lower values rebuild first: a content mismatch sorts before every dirty entry, dirty
		// entries follow in invalidation order, then missing entries, and clean matching entries
		// come last.
		Entry entry = entries.get(section);
		if (entry == null) return Long.MAX_VALUE - 1L;
		if (!Objects.equals(entry.content, content)) return Long.MIN_VALUE;
		return entry.dirtyOrder == 0L ? Long.MAX_VALUE : entry.dirtyOrder;
	}

	/** Keep content keys but queue every entry for a rebuild. */
	public synchronized void refresh() {
		for (Entry entry : entries.values()) markDirty(entry);
	}

	public synchronized void invalidate() {
		// Entries stay usable for the rest of this frame as dirty; the flag makes the next
		// beginFrame close and drop them all.
		reset = true;
		for (Entry entry : entries.values()) {
			markDirty(entry);
		}
	}

	public synchronized Stats stats() {
		return new Stats(hits, builds, releases, entries.size(), bytes, pending);
	}

	private void release(T resource) {
		resource.close();
		++releases;
	}

	public synchronized void close() {
		// Closes resources in all three collections at once, including any drawn during the
		// current frame; the counters are not reset.
		for (Entry entry : entries.values()) {
			release(entry.resource);
		}
		entries.clear();
		for (T resource : transientResources) {
			release(resource);
		}
		transientResources.clear();
		for (T resource : retired) {
			release(resource);
		}
		retired.clear();
		bytes = 0L;
		reset = false;
	}
}
