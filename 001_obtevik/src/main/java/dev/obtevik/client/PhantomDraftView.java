/*
 * Groups the PhantomBlocks snapshot by chunk section, keeping only the positions PhantomGuide
 * renders, and caches one result. The cache is reused only while the level, the snapshot instance
 * and the global version all match. invalidate bumps the version and drops the cache; the level
 * overload does so only when the cache belongs to that level.
 */
package dev.obtevik.client;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4076;

/** Cache of the phantom block snapshot grouped by chunk section for rendering. */
@Environment(EnvType.CLIENT)
public final class PhantomDraftView {
	private record View(class_1937 owner, Map<class_2338, class_2680> source,
			Map<Long, Map<class_2338, class_2680>> sections, long version) {}

	/**
	 * Incremented by each invalidate; sections compares it before and after a rebuild to catch
	 * invalidation that happens during the rebuild.
	 */
	private static final AtomicLong VERSION = new AtomicLong();
	/**
	 * volatile, so a View written by one thread is visible to readers on other threads.
	 */
	private static volatile View current;

	private PhantomDraftView() {}

	public static void invalidate() {
		VERSION.incrementAndGet();
		current = null;
	}

	public static void invalidate(class_1937 level) {
		var cached = current;
		if (cached != null && cached.owner() == level) invalidate();
	}

	/** Blocks shown by the guide, grouped by section; rebuilt when the snapshot, level or version changes. */
	public static Map<Long, Map<class_2338, class_2680>> sections(class_1937 level) {
		// The version is read before the snapshot, so an invalidate arriving after this point
		// fails the check before caching.
		long version = VERSION.get();
		var next = PhantomBlocks.snapshot();
		var cached = current;
		// The snapshot is compared by identity, so a new map instance forces a rebuild even when
		// its contents are equal.
		if (cached != null && cached.owner() == level && cached.source() == next
				&& cached.version() == version)
			return cached.sections();

		var grouped = new LinkedHashMap<Long, Map<class_2338, class_2680>>();
		for (var entry : next.entrySet()) {
			if (!PhantomGuide.render(entry.getKey())) continue;
			grouped.computeIfAbsent(class_4076.method_33706(entry.getKey()), k -> new LinkedHashMap<>())
					.put(entry.getKey(), entry.getValue());
		}
		// Each section map is frozen with Map.copyOf, and the outer map keeps the order in which
		// sections were first met in the snapshot.
		var stable = new LinkedHashMap<Long, Map<class_2338, class_2680>>();
		grouped.forEach((id, section) -> stable.put(id, Map.copyOf(section)));
		var result = Collections.unmodifiableMap(stable);
		// An invalidation during grouping leaves this result uncached.
		if (version == VERSION.get()) current = new View(level, next, result, version);
		return result;
	}

}
