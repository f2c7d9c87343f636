/*
 * Holds one static PhantomSectionCache of section meshes and passes every change event to
 * PhantomShaderTerrain as well. beginFrame builds a key from the client's current world, two
 * rendering objects, the flag stored as smooth and the world's shade for the upward face, and
 * invalidates the cache whenever that key is no longer equal to the previous one. Range and light
 * events reach the cache only when they name the world held in the current key.
 */
package dev.obtevik.client;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4076;

/** Shared, budgeted section mesh store. */
@Environment(EnvType.CLIENT)
public final class PhantomSectionMeshes {
	@Environment(EnvType.CLIENT)
	public record LitQuad(PhantomModels.Quad model, PhantomQuadLighting light) {
	}

	@Environment(EnvType.CLIENT)
	public record Mesh(
		PhantomGpuMesh opaque,
		Map<class_2338, List<LitQuad>> glass,
		long bytes
	) implements PhantomSectionCache.Resource {
		@Override
		public void close() {
			if (opaque != null) opaque.close();
		}
	}

	@Environment(EnvType.CLIENT)
	private record FrameKey(
		Object world,
		Object models,
		Object atlas,
		boolean smooth,
		Object cardinal
	) {
	}

	/**
	 * Up to 512 sections and 96 << 20 = 100,663,296 bytes, with at most 4 builds or 4,000,000 ns
	 * of building per frame.
	 */
	private static final PhantomSectionCache<Mesh> CACHE = new PhantomSectionCache<>(512, 96L << 20, 4, 4_000_000L);
	private static volatile FrameKey frameKey;

	private PhantomSectionMeshes() {
	}

	public static void beginFrame(class_310 client) {
		FrameKey next = new FrameKey(client.field_1687, client.method_1554(),
			client.method_72703().method_73025(class_2960.method_60656("blocks")),
			client.field_1690.method_41792().method_41753(),
			client.field_1687.method_24852(class_2350.field_11036, true));
		// Record equality compares each field with equals, so any field that changes invalidates
		// every cached mesh before this frame starts.
		if (!next.equals(frameKey)) {
			CACHE.invalidate();
			frameKey = next;
		}
		CACHE.beginFrame();
	}

	public static Mesh get(long section, Map<class_2338, class_2680> content, Supplier<Mesh> build) {
		return CACHE.get(section, content, build);
	}

	public static long rebuildOrder(long section, Map<class_2338, class_2680> content) {
		return CACHE.rebuildOrder(section, content);
	}

	/** Keep current meshes but queue rebuilds, also in the shader terrain. */
	public static void refresh() {
		CACHE.refresh();
		PhantomShaderTerrain.refresh();
	}

	/** Discard prepared geometry; cached meshes are released when the next frame begins. */
	public static void invalidate() {
		PhantomShaderTerrain.invalidate();
		CACHE.invalidate();
		// A null key makes the next beginFrame invalidate again and store a fresh key, and keeps
		// range and light events away from the cache until then.
		frameKey = null;
	}

	public static void changed(class_2338 pos) {
		CACHE.changed(pos);
		PhantomShaderTerrain.changed(pos);
	}

	public static void rangeChanged(class_1937 level, int minX, int minZ, int maxX, int maxZ) {
		PhantomShaderTerrain.rangeChanged(level, minX, minZ, maxX, maxZ);
		// Identity comparison: events for a different world skip the cache but still reach the
		// shader terrain.
		if (frameKey != null && frameKey.world() == level) CACHE.rangeChanged(minX, minZ, maxX, maxZ);
	}

	public static void lightChanged(class_1937 level, class_4076 section) {
		PhantomShaderTerrain.lightChanged(level, section);
		if (frameKey != null && frameKey.world() == level) CACHE.lightChanged(section);
	}

	public static PhantomSectionCache.Stats stats() {
		return CACHE.stats();
	}

	public static void close() {
		CACHE.close();
		frameKey = null;
	}
}
