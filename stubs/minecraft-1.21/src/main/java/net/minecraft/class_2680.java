// Stand-in for Minecraft 1.21 BlockState (intermediary class_2680): one canonical block + property values combination.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public final class class_2680 {
    /** Saved as {Name: "minecraft:id", Properties: {name: value}}. */
    public static final Codec<class_2680> field_24734 = Codec.of(class_2680::write, class_2680::read);
    final class_2248 block;
    final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public class_2248 method_26204() { return block; }
    public boolean method_28498(class_2769<?> p) { return values.containsKey(p); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> p) {
        Object v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return (T) v;
    }
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> p, V v) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (!p.values().contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + block);
        Map<class_2769<?>, Comparable<?>> key = new LinkedHashMap<>(values);
        key.put(p, v);
        return block.states.get(key);
    }
    public <T extends Comparable<T>> class_2680 method_28493(class_2769<T> p) {
        List<T> all = p.values();
        return method_11657(p, all.get((all.indexOf(method_11654(p)) + 1) % all.size()));
    }
    public Collection<class_2769<?>> method_28501() { return values.keySet(); }
    public boolean method_26215() { return block.settings.air; }
    public boolean method_27852(class_2248 b) { return block == b; }
    public boolean method_45474() { return block.settings.replaceable; }
    public class_2498 method_26231() { return block.settings.sounds; }
    public int method_26213() { return block.luminance(this); }
    public class_3610 method_26227() { return block.fluid(this); }
    public class_3620 method_26205(class_1922 view, class_2338 pos) { return block.settings.color; }
    public class_265 method_26172(class_1922 view, class_2338 pos, class_3726 ctx) { return block.shape(this); }
    public class_265 method_26194(class_1922 view, class_2338 pos, class_3726 ctx) { return block.settings.collidable ? block.shape(this) : class_259.empty(); }
    public long method_26190(class_2338 pos) {
        // x is multiplied as a long here, while Minecraft multiplies x as an int before widening,
        // so seeds differ once x times 3129871 overflows an int, past about x = 686.
        long l = pos.method_10263() * 3129871L ^ pos.method_10260() * 116129781L ^ pos.method_10264();
        return l * l * 42317861L + l * 11L >> 16;
    }
    /** This state after a change at the neighbour in direction dir (same object when unchanged). */
    public class_2680 method_26191(class_1922 world, class_10225 ticks, class_2338 pos, class_2350 dir, class_2338 neighborPos, class_2680 neighbor, class_5819 random) {
        return block.neighborUpdate(this, world, pos, dir, neighborPos, neighbor);
    }
    /** The menu this block opens (its container block entity), or null. */
    public Object method_26196(class_1922 world, class_2338 pos) {
        class_2586 entity = block instanceof class_2343 ? world.method_8321(pos) : null;
        return entity instanceof class_1263 ? entity : null;
    }
    /**
     * includeData is ignored here; in Minecraft, true also copies the block entity's data onto the
     * picked stack.
     */
    public class_1799 method_65171(class_1922 world, class_2338 pos, boolean includeData) { return new class_1799(block.method_8389()); }
    public boolean canReplace(class_1750 ctx) { return block.canReplace(this, ctx); }
    public class_2680 method_26186(class_2470 r) { return block.rotate(this, r); }
    public class_2680 method_26185(class_2415 m) { return block.mirror(this, m); }
    /** Full, opaque cube (hides the faces next to it). */
    public boolean isOpaqueFullCube() { return block.settings.opaque && block.shape(this) == class_259.method_1077(); }
    /** Id with properties, e.g. minecraft:oak_door[facing=north,half=lower]. */
    @Override public String toString() {
        // Minecraft prints the block as Block{minecraft:id} ahead of the properties, while this
        // prints the bare id.
        StringJoiner j = new StringJoiner(",", "[", "]").setEmptyValue("");
        values.forEach((p, v) -> j.add(p.method_11899() + "=" + name(p, v)));
        return "minecraft:" + block.id + j;
    }
    private static Object write(class_2680 s) {
        Map<String, Object> m = new LinkedHashMap<>(), props = new LinkedHashMap<>();
        m.put("Name", "minecraft:" + s.block.id);
        s.values.forEach((p, v) -> props.put(p.method_11899(), name(p, v)));
        if (!props.isEmpty()) m.put("Properties", props);
        return m;
    }
    private static class_2680 read(Object data) {
        Map<?, ?> m = (Map<?, ?>) data;
        class_2680 s = class_2246.parse(String.valueOf(m.get("Name")));
        if (m.get("Properties") instanceof Map<?, ?> props) for (Map.Entry<?, ?> e : props.entrySet()) s = class_2246.with(s, String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        return s;
    }
    @SuppressWarnings("unchecked")
    static <T extends Comparable<T>> String name(class_2769<T> p, Object v) { return p.name((T) v); }
}
