package dev.obtevik.client;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * Small shared registry of virtual block entities for phantom blocks, keyed by position.
 */
@Environment(EnvType.CLIENT)
public final class PhantomBlockEntities {
    /**
     * Not synchronized. Keys are stored via method_10062 so a caller's position object cannot
     * alter a key later.
     */
    private static final Map<class_2338, class_2586> ENTITIES = new HashMap<>();

    private PhantomBlockEntities() {
    }

    public static void clear() {
        ENTITIES.clear();
    }

    public static void remove(class_2338 position) {
        ENTITIES.remove(position);
    }

    public static void restore(class_2338 position, class_2586 entity) {
        ENTITIES.put(position.method_10062(), entity);
    }

    /** Updates a cached entity's state, or drops the entity if its type does not support the state. */
    public static void updateState(class_2338 position, class_2680 state) {
        class_2586 entity = ENTITIES.get(position);
        if (entity == null) return;
        // An entity whose type rejects the new state is dropped, so get() rebuilds it or returns
        // null.
        if (entity.method_11017().method_20526(state)) entity.method_31664(state);
        else ENTITIES.remove(position);
    }

    public static class_2586 get(class_1937 level, class_2338 position, class_2680 state) {
        if (!(state.method_26204() instanceof class_2343 block)) return null;
        class_2586 entity = ENTITIES.get(position);
        // Rebuilt when missing, bound to another world, or made for a different state.
        if (entity == null || entity.method_10997() != level || !entity.method_11010().equals(state)) {
            entity = block.method_10123(position, state);
            if (entity == null) return null;
            entity.method_31662(level);
            ENTITIES.put(position.method_10062(), entity);
        }
        return entity;
    }

    /** Returns a cached block entity, creating it only when the phantom state requires one. */
    public static class_2586 lookup(class_1937 level, class_2338 position) {
        class_2680 state = PhantomWorld.lookup(level, position);
        return state == null ? null : get(level, position, state);
    }

    /**
     * Drops entities whose position is no longer in the given phantom blocks.
     */
    public static void prune(Map<class_2338, class_2680> blocks) {
        ENTITIES.keySet().removeIf(position -> !blocks.containsKey(position));
    }
}
