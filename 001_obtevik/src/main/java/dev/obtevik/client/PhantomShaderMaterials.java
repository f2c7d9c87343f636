/*
 * Uses reflection into Iris to tag phantom vertices with block material ids, read Iris's
 * block-layer overrides, select its translucent terrain program and draw within its translucent
 * shadow phase. resolve runs once and sets available only after every material member is found;
 * when it is not set, materialId, layerConfiguration and begin return -1, null or false. The
 * program and shadow-phase members are looked up on their own first use and throw
 * IllegalStateException rather than falling back. begin and end bracket one block's vertices on a
 * buffer that is an Iris block-sensitive builder.
 */
package dev.obtevik.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10799;
import net.minecraft.class_2680;
import net.minecraft.class_4588;

import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class PhantomShaderMaterials {
	/**
	 * Set on the first call, so a failed lookup is never retried.
	 */
	private static boolean resolved;
	private static boolean available;
	private static Class<?> sensitive;
	private static Method begin;
	private static Method end;
	private static Method ids;
	private static Method layers;
	private static Object settings;
	private static Method terrainProgram;
	private static Method overridePhase;
	private static Field shadowPipeline;
	private static Field previousOverride;
	private static Object translucentPhase;

	private static void resolve() {
		if (resolved) return;
		resolved = true;
		if (!FabricLoader.getInstance().isModLoaded("iris")) return;
		try {
			sensitive = Class.forName("net.irisshaders.iris.vertices.BlockSensitiveBufferBuilder");
			begin = sensitive.getMethod(
				"beginBlock", int.class, byte.class, byte.class, int.class, int.class, int.class
			);
			end = sensitive.getMethod("endBlock");
			Class<?> type = Class.forName("net.irisshaders.iris.shaderpack.materialmap.WorldRenderingSettings");
			settings = type.getField("INSTANCE").get(null);
			ids = type.getMethod("getBlockStateIds");
			layers = type.getMethod("getBlockTypeIds");
			// Set last, so a failure partway through leaves the bridge unavailable.
			available = true;
		} catch (ReflectiveOperationException | LinkageError e) {
			LoggerFactory.getLogger("phantom_builder").warn(
				"Iris material bridge unavailable; retaining post-composite previews", e
			);
		}
	}

	/** Selects Iris's translucent terrain program. */
	public static Object translucentProgram(Object iris) {
		try {
			// Looked up on first call; if the lookup fails the field stays null and the next call
			// tries again.
			if (terrainProgram == null) {
				terrainProgram = Class.forName("net.irisshaders.iris.pipeline.IrisPipelines").getMethod(
					"getPipeline",
					Class.forName("net.irisshaders.iris.pipeline.IrisRenderingPipeline"),
					RenderPipeline.class
				);
			}
			// Asks Iris for its version of class_10799.field_56895 within the given Iris pipeline.
			return terrainProgram.invoke(null, iris, class_10799.field_56895);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot select Iris translucent terrain program", e);
		}
	}

	/** Borrows Iris's translucent-shadow stage without leaking Iris types from callers. */
	public static void inTranslucentShadowPhase(Object shadow, Runnable draw) {
		Object pipeline;
		Object previous;
		try {
			// The members are resolved together: overridePhase holds the setOverridePhase method,
			// and previousOverride holds the field that stores the current phase.
			if (shadowPipeline == null) {
				shadowPipeline = Class.forName("net.irisshaders.iris.shadows.ShadowRenderer")
					.getDeclaredField("pipeline");
				shadowPipeline.setAccessible(true);
				Class<?> type = Class.forName("net.irisshaders.iris.pipeline.IrisRenderingPipeline");
				Class<?> phase = Class.forName("net.irisshaders.iris.pipeline.WorldRenderingPhase");
				previousOverride = type.getDeclaredField("overridePhase");
				previousOverride.setAccessible(true);
				overridePhase = type.getMethod("setOverridePhase", phase);
				translucentPhase = Enum.valueOf((Class) phase, "TERRAIN_TRANSLUCENT");
			}
			pipeline = shadowPipeline.get(shadow);
			// The current override is read before it is replaced so it can be put back after
			// drawing.
			previous = previousOverride.get(pipeline);
			overridePhase.invoke(pipeline, translucentPhase);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot enter phantom translucent shadow stage", e);
		}
		// The earlier phase is restored whether draw returns or throws, and anything draw throws
		// is rethrown after the restore.
		try {
			draw.run();
		} catch (Throwable e) {
			try {
				overridePhase.invoke(pipeline, previous);
			} catch (ReflectiveOperationException restoreError) {
				throw new IllegalStateException("Cannot restore Iris shadow stage", restoreError);
			}
			throw e;
		}
		try {
			overridePhase.invoke(pipeline, previous);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot restore Iris shadow stage", e);
		}
	}

	public static boolean available() {
		resolve();
		return available;
	}

	public static int materialId(class_2680 state) {
		if (!available()) return -1;
		try {
			Object2IntMap<class_2680> map = (Object2IntMap<class_2680>) ids.invoke(settings);
			// -1 when the bridge is unavailable or Iris has no id map yet.
			return map == null ? -1 : map.getInt(state);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot read Iris block materials", e);
		}
	}

	/** Iris's block-layer map, or null when the material bridge is unavailable. */
	public static Object layerConfiguration() {
		if (!available()) return null;
		try {
			return layers.invoke(settings);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot read Iris translucent layer overrides", e);
		}
	}

	public static boolean translucentOverride(class_2680 state) {
		Object config = layerConfiguration();
		if (config instanceof Map<?, ?> map) {
			// Looks up by the state's block, not the state, and matches any enum constant named
			// TRANSLUCENT.
			Object layer = map.get(state.method_26204());
			return layer instanceof Enum<?> value && value.name().equals("TRANSLUCENT");
		}
		return false;
	}

	public static boolean begin(class_4588 out, int id, class_2680 state, int x, int y, int z) {
		// Returns false without calling Iris when the bridge is unavailable or the buffer is not
		// an Iris block-sensitive builder.
		if (!available() || !sensitive.isInstance(out)) return false;
		try {
			// Passes the id, a zero byte, the state's method_26213 value narrowed to a byte, and
			// the block position.
			begin.invoke(out, id, (byte) 0, (byte) state.method_26213(), x, y, z);
			return true;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot begin phantom shader material", e);
		}
	}

	/**
	 * Call only after begin returned true on the same buffer; unlike begin, it does not check
	 * availability.
	 */
	public static void end(class_4588 out) {
		try {
			end.invoke(out);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot finish phantom shader material", e);
		}
	}
}
