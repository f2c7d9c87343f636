// Stand-in for Minecraft 1.21 Block (intermediary class_2248): a block kind with its states, settings and behaviour.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public class class_2248 {
    final Settings settings;
    final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new LinkedHashMap<>();
    private class_2680 defaultState;
    String id = "air";

    public class_2248(Settings settings, class_2769<?>... properties) {
        this.settings = settings;
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos) for (Comparable<?> v : p.values()) {
                Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                m.put(p, v);
                next.add(m);
            }
            combos = next;
        }
        for (Map<class_2769<?>, Comparable<?>> c : combos) states.put(c, new class_2680(this, c));
        defaultState = states.values().iterator().next();
        if (defaultState.method_28498(class_2741.field_12508)) defaultState = defaultState.method_11657(class_2741.field_12508, false);
    }

    protected final void setDefault(class_2680 state) { defaultState = state; }
    public class_2680 method_9564() { return defaultState; }
    public String method_63499() { return "block.minecraft." + id; }
    public class_2561 method_9518() { return class_2561.method_43471(method_63499()); }
    public class_1792 method_8389() { return class_1792.field_99600.getOrDefault(this, class_1802.field_8162); }
    /** This block's default state with every property it shares with the given state copied over. */
    public class_2680 method_34725(class_2680 from) {
        class_2680 out = defaultState;
        for (class_2769<?> p : from.method_28501()) if (out.method_28498(p)) out = copy(out, from, p);
        return out;
    }
    private static <T extends Comparable<T>> class_2680 copy(class_2680 to, class_2680 from, class_2769<T> p) { return to.method_11657(p, from.method_11654(p)); }
    /** Whether the face of state towards the neighbour is drawn. */
    public static boolean method_9607(class_2680 state, class_2680 neighbor, class_2350 side) {
        // Culls only against opaque full cubes or an identical see-through full-cube block.
        // Minecraft compares the occlusion shapes of the two touching faces, so there a top slab
        // above hides a block's top face, which this stub draws.
        if (neighbor.isOpaqueFullCube()) return false;
        return !(state.block == neighbor.block && !state.block.settings.opaque && state.block.shape(state) == class_259.method_1077());
    }

    /** Placement state for an item placement, or null when it cannot be placed there. */
    public class_2680 method_99900(class_1750 ctx) { return withWater(defaultState, ctx.method_8045(), ctx.method_8037()); }
    static class_2680 withWater(class_2680 state, class_1922 world, class_2338 pos) {
        return state.method_28498(class_2741.field_12508) ? state.method_11657(class_2741.field_12508, world.method_8316(pos).isWater()) : state;
    }
    /** After the block was set in a world by an item: places the other part of two-part blocks. */
    public void onPlaced(class_1937 world, class_2338 pos, class_2680 state) {}
    protected class_2680 neighborUpdate(class_2680 state, class_1922 world, class_2338 pos, class_2350 dir, class_2338 npos, class_2680 neighbor) { return state; }
    protected class_265 shape(class_2680 state) { return settings.shape; }
    protected int luminance(class_2680 state) { return settings.light.applyAsInt(state); }
    protected boolean canReplace(class_2680 state, class_1750 ctx) { return settings.replaceable; }
    protected class_3610 fluid(class_2680 state) {
        return state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508) ? class_3610.water() : class_3610.empty();
    }
    /** Turns every direction-valued property (fence sides move with their directions). */
    protected class_2680 rotate(class_2680 state, class_2470 r) { return turn(state, r::method_10503); }
    protected class_2680 mirror(class_2680 state, class_2415 m) { return turn(state, m::method_10343); }
    private static class_2680 turn(class_2680 state, java.util.function.UnaryOperator<class_2350> f) {
        class_2680 out = state;
        for (class_2769<?> p : state.method_28501())
            if (p.values().get(0) instanceof class_2350) {
                @SuppressWarnings("unchecked") class_2769<class_2350> dp = (class_2769<class_2350>) p;
                out = out.method_11657(dp, f.apply(state.method_11654(dp)));
            }
        for (Map.Entry<class_2350, class_2769<Boolean>> e : class_2741.SIDES.entrySet())
            if (state.method_28498(e.getValue())) out = out.method_11657(class_2741.SIDES.get(f.apply(e.getKey())), state.method_11654(e.getValue()));
        return out;
    }
    static boolean sturdy(class_2680 s) { return s.block.settings.collidable && s.block.shape(s) == class_259.method_1077(); }
    @Override public String toString() { return "Block{minecraft:" + id + "}"; }

    /** Block settings: sounds, map colour, light, shape and the plain flags. */
    public static class Settings {
        class_2498 sounds = class_2498.STONE;
        class_3620 color = class_3620.STONE;
        ToIntFunction<class_2680> light = s -> 0;
        class_265 shape = class_259.method_1077();
        boolean replaceable, air, opaque = true, collidable = true;

        public static Settings of(class_2498 sounds, class_3620 color) { Settings s = new Settings(); s.sounds = sounds; s.color = color; return s; }
        public Settings light(int level) { light = s -> level; return this; }
        public Settings light(ToIntFunction<class_2680> f) { light = f; return this; }
        public Settings shape(class_265 shape) { this.shape = shape; opaque = false; return this; }
        public Settings clear() { opaque = false; return this; }
        public Settings noCollision() { collidable = false; opaque = false; return this; }
        /**
         * Minecraft's replaceable() only sets the flag; here it also turns off collision and
         * opacity.
         */
        public Settings replaceable() { replaceable = true; return noCollision(); }
        public Settings air() { air = true; shape = class_259.empty(); return replaceable(); }
    }
}
