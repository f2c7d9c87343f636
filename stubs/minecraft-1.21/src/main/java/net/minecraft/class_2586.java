// Stand-in for Minecraft 1.21 BlockEntity (intermediary class_2586): data attached to a block (containers, signs), saved as NBT.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

public class class_2586 {
    /**
     * Trapped chests share the chest type here and so save the id minecraft:chest; Minecraft gives
     * trapped chests their own trapped_chest type and id.
     */
    public static final Type CHEST = new Type("chest", (p, s) -> new Container(null, p, s, 27), "chest", "trapped_chest", "copper_chest", "exposed_copper_chest");
    public static final Type BARREL = new Type("barrel", (p, s) -> new Container(null, p, s, 27), "barrel");
    /**
     * Only the plain shulker_box block is matched here, while Minecraft's shulker box type also
     * covers every dyed shulker box.
     */
    public static final Type SHULKER_BOX = new Type("shulker_box", (p, s) -> new Container(null, p, s, 27), "shulker_box");
    /**
     * Only oak_sign is matched here; Minecraft's sign type covers the standing and wall signs of
     * every wood.
     */
    public static final Type SIGN = new Type("sign", class_2625::new, "oak_sign");
    private static final List<Type> TYPES = List.of(CHEST, BARREL, SHULKER_BOX, SIGN);

    private final Type type;
    private final class_2338 pos;
    protected class_1937 field_98006;
    protected class_2680 field_98007;

    public class_2586(Type type, class_2338 pos, class_2680 state) {
        this.type = type == null ? byBlock(state) : type;
        this.pos = pos.method_10062();
        field_98007 = state;
    }
    private static Type byBlock(class_2680 state) {
        for (Type t : TYPES) if (t.method_20526(state)) return t;
        throw new IllegalArgumentException("No block entity for " + state);
    }

    public Type method_11017() { return type; }
    public class_2338 method_11016() { return pos; }
    public class_2680 method_11010() { return field_98007; }
    public void method_31664(class_2680 state) { field_98007 = state; }
    public class_1937 method_10997() { return field_98006; }
    public void method_31662(class_1937 world) { field_98006 = world; }

    /** This entity's data with its id and position, as an NBT compound. */
    public class_2487 method_38242(Object registries) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", "minecraft:" + type.id);
        data.put("x", pos.method_10263()); data.put("y", pos.method_10264()); data.put("z", pos.method_10260());
        write(data);
        return (class_2487) class_2509.field_11560.create(data);
    }
    /** A new block entity for the state at pos, read from NBT (null when the id does not fit the block). */
    @SuppressWarnings("unchecked")
    public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 nbt, Object registries) {
        Map<String, Object> data = (Map<String, Object>) class_2509.field_11560.plain(nbt);
        String id = String.valueOf(data.get("id")).replace("minecraft:", "");
        for (Type t : TYPES)
            if (t.id.equals(id) && t.method_20526(state)) {
                class_2586 entity = t.factory.apply(pos, state);
                entity.read(data);
                return entity;
            }
        return null;
    }
    protected void write(Map<String, Object> data) {}
    protected void read(Map<String, Object> data) {}

    /** Which blocks a kind of block entity belongs to, and how to make one. */
    public static final class Type {
        final String id;
        private final BiFunction<class_2338, class_2680, class_2586> factory;
        private final Set<String> blocks;

        Type(String id, BiFunction<class_2338, class_2680, class_2586> factory, String... blocks) { this.id = id; this.factory = factory; this.blocks = Set.of(blocks); }

        public boolean method_20526(class_2680 state) { return blocks.contains(state.method_26204().id); }
    }

    /** A block entity with item slots (chests, barrels, shulker boxes), saved as "Items". */
    public static class Container extends class_2586 implements class_1263 {
        private final class_1799[] items;

        public Container(Type type, class_2338 pos, class_2680 state, int size) {
            super(type, pos, state);
            items = new class_1799[size];
            java.util.Arrays.fill(items, class_1799.field_8037);
        }

        @Override public int method_5439() { return items.length; }
        @Override public class_1799 method_5438(int slot) { return items[slot]; }
        @Override public void method_5447(int slot, class_1799 stack) { items[slot] = stack; }
        @Override protected void write(Map<String, Object> data) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                if (items[i].method_7960()) continue;
                @SuppressWarnings("unchecked") Map<String, Object> entry = new LinkedHashMap<>((Map<String, Object>) class_1799.field_49266.write(items[i]));
                entry.put("Slot", (byte) i);
                list.add(entry);
            }
            data.put("Items", list);
        }
        @Override protected void read(Map<String, Object> data) {
            for (Object o : (List<?>) data.getOrDefault("Items", List.of())) {
                Map<?, ?> entry = (Map<?, ?>) o;
                int slot = ((Number) entry.get("Slot")).intValue();
                if (slot >= 0 && slot < items.length) items[slot] = class_1799.field_49266.read(entry);
            }
        }
    }
}
