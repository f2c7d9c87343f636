package dev.obtevik.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;

/**
 * Thread-safe, bounded LRU cache keyed by block position.
 *
 * <p>An entry is reused only while both its state and model objects are identical to the requested ones;
 * entries are also dropped per chunk when nearby chunks change.
 */
@Environment(EnvType.CLIENT)
public final class PhantomGeometryCache<T> {
	@Environment(EnvType.CLIENT)
	public record Stats(long hits, long builds, long invalidated, long evicted, int entries, int weight) {
	}

	@Environment(EnvType.CLIENT)
	private record Entry<T>(Object state, Object model, List<T> value, int cost) {
	}

	private final int maxEntries;
	private final int maxWeight;
	/**
	 * Access order is on, so iteration starts at the least recently used entry; eviction relies on
	 * that.
	 */
	private final LinkedHashMap<class_2338, Entry<T>> entries = new LinkedHashMap<>(256, 0.75F, true);
	/**
	 * Maps a chunk key to the cached positions in that chunk, for per-chunk invalidation. It must
	 * be kept in step with entries.
	 */
	private final Map<Long, Set<class_2338>> chunks = new HashMap<>();
	private int weight;
	/** Evictions still allowed during the current frame. */
	private int evictionBudget = 128;
	private long hits;
	private long builds;
	private long invalidated;
	private long evicted;

	public synchronized void beginFrame() {
		evictionBudget = 128;
	}

	public PhantomGeometryCache(int maxEntries, int maxWeight) {
		if (maxEntries < 1 || maxWeight < 1) {
			throw new IllegalArgumentException("Positive cache limits required");
		}
		this.maxEntries = maxEntries;
		this.maxWeight = maxWeight;
	}

	private static long chunk(int x, int z) {
		// Puts x in the high 32 bits and z in the low 32 bits. z is masked so a negative z cannot
		// flip the high bits: x = -1, z = -1 gives all ones, and rangeChanged decodes that back to
		// -1, -1.
		return (long) x << 32 ^ ((long) z & 0xFFFF_FFFFL);
	}

	private static long chunk(class_2338 pos) {
		// An arithmetic shift rounds down, so block x = -1 is in chunk -1, not 0.
		return chunk(pos.method_10263() >> 4, pos.method_10260() >> 4);
	}

	public synchronized List<T> get(class_2338 pos, Object state, Object model, Supplier<List<T>> collect) {
		Entry<T> old = entries.get(pos);
		// Reuse compares state and model by identity, so equal but distinct objects count as a
		// miss and are rebuilt.
		if (old != null && old.state() == state && old.model() == model) {
			hits++;
			return old.value();
		}
		if (old != null) {
			// The stale entry is removed before rebuilding so weight and the chunk index do not
			// keep its cost.
			remove(pos);
		}
		List<T> value = List.copyOf(collect.get());
		builds++;
		// An empty list still costs 1, so empty results count toward the weight limit.
		int cost = Math.max(1, value.size());
		// A value larger than the whole cache is returned without being cached and evicts nothing.
		if (cost > maxWeight) {
			return value;
		}
		/*
			Never purge the whole cache at once: evict least recently used entries, at most the
			per-frame budget, and skip caching the new value when the budget runs out.
		*/
		if (entries.size() >= maxEntries || weight + cost > maxWeight) {
			if (evictionBudget <= 0) {
				return value;
			}
			while (!entries.isEmpty() && (entries.size() >= maxEntries || weight + cost > maxWeight) && evictionBudget > 0) {
				remove(entries.keySet().iterator().next());
				evicted++;
				evictionBudget--;
			}
			if (entries.size() >= maxEntries || weight + cost > maxWeight) {
				return value;
			}
		}
		// The stored key comes from method_10062, and the chunk index is filled from this same
		// key.
		class_2338 key = pos.method_10062();
		entries.put(key, new Entry<>(state, model, value, cost));
		weight += cost;
		chunks.computeIfAbsent(chunk(key), k -> new HashSet<>()).add(key);
		return value;
	}

	private void remove(class_2338 pos) {
		Entry<T> value = entries.remove(pos);
		if (value == null) {
			return;
		}
		// cost holds the cost counted in get, so weight drops by exactly what was added.
		weight -= value.cost();
		long key = chunk(pos);
		Set<class_2338> set = chunks.get(key);
		if (set != null) {
			set.remove(pos);
			if (set.isEmpty()) {
				chunks.remove(key);
			}
		}
	}

	public synchronized void changed(class_2338 pos) {
		chunkChanged(pos.method_10263() >> 4, pos.method_10260() >> 4);
	}

	public synchronized void chunkChanged(int chunkX, int chunkZ) {
		/*
			Cached geometry may depend on neighbouring chunks, so the surrounding one-chunk ring is
			invalidated as well.
		*/
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				Set<class_2338> set = chunks.get(chunk(chunkX + dx, chunkZ + dz));
				if (set == null) {
					continue;
				}
				// Iterates a copy because remove() changes this set, and may drop it, during the
				// loop.
				for (class_2338 pos : List.copyOf(set)) {
					remove(pos);
					invalidated++;
				}
			}
		}
	}

	public synchronized void rangeChanged(int minChunkX, int minChunkZ, int maxChunkX, int maxChunkZ) {
		// Keys are copied first because removing positions can remove chunk entries from the map.
		for (long key : List.copyOf(chunks.keySet())) {
			int x = (int) (key >> 32);
			int z = (int) key;
			if (x < minChunkX || x > maxChunkX || z < minChunkZ || z > maxChunkZ) {
				continue;
			}
			for (class_2338 pos : List.copyOf(chunks.get(key))) {
				remove(pos);
				invalidated++;
			}
		}
	}

	public synchronized void clear() {
		// Cleared entries count as invalidated, not evicted.
		invalidated += entries.size();
		entries.clear();
		chunks.clear();
		weight = 0;
	}

	public synchronized Stats stats() {
		return new Stats(hits, builds, invalidated, evicted, entries.size(), weight);
	}
}
