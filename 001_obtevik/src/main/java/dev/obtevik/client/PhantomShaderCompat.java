/*
 * Looks up Iris members by reflection to report whether a shader pack or shadow pass is active,
 * and offers a try-with-resources scope that sets Iris's per-thread skipExtension flag to true.
 * The lookup happens once; when Iris is absent or a member is missing, both queries return false
 * and the scope does nothing. close puts back the flag's earlier value on the thread, or removes
 * it if there was none.
 */
package dev.obtevik.client;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.LoggerFactory;

/** Optional shader-pack bridge with graceful fallback to conventional previews. */
@Environment(EnvType.CLIENT)
public final class PhantomShaderCompat implements AutoCloseable {
	private static boolean resolved;
	private static ThreadLocal<Boolean> skipExtension;
	private static Method shaderActive;
	private static Method shadowsActive;

	private final Boolean previous;

	private PhantomShaderCompat() {
		resolve();
		// The earlier value is captured before setting, so nested scopes unwind to the right
		// state.
		this.previous = skipExtension == null ? null : skipExtension.get();
		if (skipExtension != null) skipExtension.set(true);
	}

	private static void resolve() {
		if (resolved) return;
		resolved = true;
		// Without Iris every member stays null, and each method below treats null as inactive.
		if (!FabricLoader.getInstance().isModLoaded("iris")) return;
		try {
			shaderActive = Class.forName("net.irisshaders.iris.Iris").getMethod("isPackInUseQuick");
			shadowsActive = Class.forName("net.irisshaders.iris.shadows.ShadowRenderingState")
				.getMethod("areShadowsCurrentlyBeingRendered");
			skipExtension = (ThreadLocal<Boolean>) Class.forName("net.irisshaders.iris.vertices.ImmediateState")
				.getField("skipExtension").get(null);
		} catch (ReflectiveOperationException | LinkageError e) {
			LoggerFactory.getLogger("phantom_builder")
				.warn("Iris vertex extension opt-out unavailable", e);
		}
	}

	public static boolean hasShaders() {
		resolve();
		return flag(shaderActive);
	}

	public static boolean inShadowPass() {
		resolve();
		return flag(shadowsActive);
	}

	private static boolean flag(Method method) {
		if (method == null) return false;
		try {
			// A false or non-Boolean result, or a failed call, yields false.
			return Boolean.TRUE.equals(method.invoke(null));
		} catch (ReflectiveOperationException | LinkageError e) {
			return false;
		}
	}

	public static PhantomShaderCompat begin() {
		return new PhantomShaderCompat();
	}

	@Override
	public void close() {
		if (skipExtension == null) return;
		if (previous == null) skipExtension.remove();
		else skipExtension.set(previous);
	}
}
