/*
 * Reads optional per-sprite properties from Fabric RenderMaterial instances by reflection, so
 * material classes that lack these methods still work. Method lookups are cached per material
 * class in a concurrent map, built once per class. flag and layer then turn the raw results into a
 * boolean and a PhantomRenderLayer.
 */
package dev.obtevik.client;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.minecraft.class_2680;

@SuppressWarnings("deprecation")
public final class PhantomLegacyMaterial {
    private static final ConcurrentHashMap<Class<?>, Map<String, Method>> METHODS = new ConcurrentHashMap<>();

    // Reads a per-sprite material property of the first sprite reflectively; null if the material lacks it.
    private static Object query(RenderMaterial m, String name) {
        // Only these four names are looked up, each as a public method with one int parameter.
        // Missing ones are left out of the map, so later queries for them return null.
        Map<String, Method> methods = METHODS.computeIfAbsent(m.getClass(), type -> {
            Map<String, Method> out = new HashMap<>();
            for (String n : new String[]{"emissive", "disableAo", "disableDiffuse", "blendMode"})
                try {
                    Method method = type.getMethod(n, int.class);
                    method.setAccessible(true);
                    out.put(n, method);
                } catch (ReflectiveOperationException ignored) {
                }
            return out;
        });
        Method method = methods.get(name);
        if (method == null) return null;
        try {
            return method.invoke(m, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read preview render material", e);
        }
    }

    public static boolean flag(RenderMaterial material, String name) {
        // Any result other than Boolean.TRUE, including null from a missing method, counts as
        // false.
        return Boolean.TRUE.equals(query(material, name));
    }

    public static PhantomRenderLayer layer(RenderMaterial material, class_2680 state) {
        Object value = query(material, "blendMode");
        // The enum constant's name must match a PhantomRenderLayer constant. An unknown name, or a
        // material without blendMode, falls back to the layer chosen for the block state.
        if (value instanceof Enum<?> mode) try {
            return PhantomRenderLayer.valueOf(mode.name());
        } catch (IllegalArgumentException ignored) {
        }
        return PhantomRenderLayer.of(state);
    }
}
