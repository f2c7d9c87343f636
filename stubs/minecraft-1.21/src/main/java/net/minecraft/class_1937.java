// Stand-in for Minecraft 1.21 World (intermediary class_1937): blocks in loaded chunks with neighbour updates, block entities, entities, sounds, height, light and registries.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class class_1937 implements class_1920, class_10225 {
    private final class_2960 dimension;
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final class_5819 random = class_5819.method_43049(0L);
    private final class_92036 border = new class_92036();
    protected long time;

    protected class_1937(class_2960 dimension) { this.dimension = dimension; }

    protected abstract class_2823 method_92033();

    /** getRegistryKey: the dimension's key. */
    public class_92037 method_27983() { return new class_92037(dimension); }
    public class_92000 method_30349() { return class_92000.field_92000; }
    public Set<String> method_45162() { return Set.of("minecraft:vanilla"); }
    public class_92036 method_8621() { return border; }

    /**
     * Bottom and height are fixed here for every dimension; Minecraft takes them from the
     * dimension type.
     */
    @Override public int method_31607() { return -64; }
    @Override public int method_31605() { return 384; }
    public int method_31600() { return method_31607() + method_31605() - 1; }
    public int method_31602(int y) { return (y >> 4) - (method_31607() >> 4); }
    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= method_31607() && pos.method_10264() <= method_31600() && border.method_11952(pos);
    }
    public boolean method_22340(class_2338 pos) { return method_8500(pos) != null; }
    /** The loaded chunk holding the position, or null. */
    public class_2818 method_8500(class_2338 pos) { return method_92033().method_92061(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    private class_2818 chunk(class_2338 pos) { return method_24794(pos) ? method_8500(pos) : null; }
    private class_2680 stored(class_2338 pos) {
        class_2818 chunk = chunk(pos);
        return chunk == null ? class_2246.field_10124.method_9564() : chunk.method_92065(pos);
    }

    @Override public class_2680 method_8320(class_2338 pos) { return stored(pos); }
    @Override public class_3610 method_8316(class_2338 pos) { return stored(pos).method_26227(); }
    @Override public class_2586 method_8321(class_2338 pos) {
        class_2818 chunk = chunk(pos);
        return chunk == null ? null : chunk.field_92064.get(pos);
    }

    public boolean method_99950(class_2338 pos, class_2680 state) { return method_92020(pos, state, 3, 512); }

    /** setBlock: stores the state, keeps the block entity in step, relights, tells listeners (flag 2) and updates neighbours' shapes (unless flag 16). */
    public boolean method_92020(class_2338 pos, class_2680 state, int flags, int depth) {
        class_2818 chunk = chunk(pos);
        if (chunk == null) return false;
        pos = pos.method_10062();
        class_2680 old = chunk.method_92066(pos, state);
        if (old == state) return false;
        class_2586 entity = chunk.field_92064.get(pos);
        if (entity != null && old.method_26204() != state.method_26204()) { chunk.field_92064.remove(pos); entity = null; }
        if (entity != null) entity.method_31664(state);
        else if (state.method_26204() instanceof class_2343 provider && (entity = provider.method_10123(pos, state)) != null) {
            entity.method_31662(this);
            chunk.field_92064.put(pos, entity);
        }
        method_22336().method_15562(class_1944.field_9282).method_15513(pos);
        method_92026(pos, old, state);
        // Flag 1 is never read here; in Minecraft it also sends neighbour updates to the
        // surrounding blocks.
        if ((flags & 2) != 0) method_92027(pos, old, state, flags);
        if ((flags & 16) == 0 && depth > 0)
            for (class_2350 dir : class_2350.values()) {
                class_2338 near = pos.method_10093(dir);
                class_2680 before = method_8320(near);
                class_2680 after = before.method_26191(this, this, near, dir.method_10153(), pos, state, random);
                if (after != before) method_92020(near, after, flags & ~32, depth - 1);
            }
        return true;
    }

    /** setBlocksDirty / sendBlockUpdated: the client world marks render sections. */
    public void method_92026(class_2338 pos, class_2680 old, class_2680 state) {}
    public void method_92027(class_2338 pos, class_2680 old, class_2680 state, int flags) {}

    /** isReceivingRedstonePower: a powered lever or button next to the position. */
    public boolean method_49803(class_2338 pos) {
        // Only levers and buttons count here; Minecraft asks every neighbouring block for the
        // redstone power it emits.
        for (class_2350 dir : class_2350.values()) {
            class_2680 near = method_8320(pos.method_10093(dir));
            if ((near.method_26204() instanceof class_2401 || near.method_26204() instanceof class_2269)
                    && near.method_28498(class_2741.POWERED) && near.method_11654(class_2741.POWERED)) return true;
        }
        return false;
    }

    public void method_99951(class_1297 entity) { entities.put(entity.method_5628(), entity); }
    public class_1297 method_8469(int id) { return entities.get(id); }

    /** isSpaceEmpty: no block collision shape overlaps the entity's box. */
    public boolean method_17892(class_1297 entity) {
        // Minecraft's check also fails on the world border and on other entities' collision boxes;
        // here only blocks are tested.
        class_238 box = entity.method_5829();
        class_265 area = class_259.method_1078(box);
        for (int x = (int) Math.floor(box.field_1323); x <= (int) Math.floor(box.field_1320); x++)
            for (int y = (int) Math.floor(box.field_1322); y <= (int) Math.floor(box.field_1325); y++)
                for (int z = (int) Math.floor(box.field_1321); z <= (int) Math.floor(box.field_1324); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_265 shape = method_8320(pos).method_26194(this, pos, class_3726.method_16195(entity));
                    if (!shape.method_1110() && class_259.method_1074(shape.method_1096(x, y, z), area, class_247.field_16896)) return false;
                }
        return true;
    }

    /**
     * Nothing is played; the call becomes a text line passed to method_92038.
     */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean distance) {
        method_92038(String.format(Locale.ROOT, "sound %s at %.1f %.1f %.1f (%s, volume %.2f, pitch %.2f)", sound, x, y, z, category, volume, pitch));
    }

    /** Where a played sound is recorded. */
    protected abstract void method_92038(String line);

    @Override public int method_8314(class_1944 type, class_2338 pos) { return method_22336().method_15562(type).method_92070(pos); }
    @Override public float method_24852(class_2350 face, boolean shade) {
        if (!shade) return 1f;
        return switch (face.method_10166()) { case field_11052 -> face == class_2350.field_11036 ? 1f : 0.5f; case field_11051 -> 0.8f; default -> 0.6f; };
    }
    /**
     * Every position resolves against one biome here, without the biome blending Minecraft applies
     * to tint colours.
     */
    @Override public int method_23752(class_2338 pos, class_6539 resolver) { return resolver.method_92046(class_1959.field_92045, pos.method_10263(), pos.method_10260()); }

    @Override public <T> class_6760<T> method_39284(class_2338 pos, T type, int delay, class_1953 priority) { return new class_6760<>(type, pos, time + delay, priority, 0L); }
    @Override public <T> class_6760<T> method_39283(class_2338 pos, T type, int delay) { return method_39284(pos, type, delay, class_1953.field_9314); }

    /** RegistryKey of a dimension. */
    public record class_92037(class_2960 method_29177) {}

    /** WorldBorder: the default +-29999984 square. */
    public static final class class_92036 {
        public boolean method_11952(class_2338 pos) { return Math.abs(pos.method_10263()) < 29999984 && Math.abs(pos.method_10260()) < 29999984; }
    }
}
