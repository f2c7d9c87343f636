// Stand-in for Minecraft 1.21 ItemStack (intermediary class_1799): an item, a count and data components.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    /** {id, count, components (those that differ from the item's defaults)}; the empty stack is an empty map. */
    public static final Codec<class_1799> field_49266 = Codec.of(class_1799::write, class_1799::read);
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        components = new HashMap<>(item.field_99605);
    }

    /** A stack of the item with this id ("stone" or "minecraft:stone"). */
    public static class_1799 method_99010(String id, int count) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_92004(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        return new class_1799(item, count);
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { if (this != field_8037) this.count = count; }
    /**
     * This takes the item's fixed maximum; Minecraft reads the stack's max stack size component,
     * so a stack with that component changed gives a different answer there.
     */
    public int method_7914() { return item.method_99602(); }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    public boolean method_31573(class_6862<class_1792> tag) { return tag.method_99970(method_7909()); }

    /** The item's display name, from its id ("glow_item_frame" -> "Glow Item Frame"). */
    public class_2561 method_7964() {
        // Minecraft uses a custom name component first and otherwise the translated item name, not
        // a name built from the id.
        StringBuilder name = new StringBuilder();
        for (String word : item.id.split("_"))
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return class_2561.method_43470(name.toString());
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) { return (T) components.get(type); }
    public <T> T method_58695(class_9331<T> type, T fallback) {
        T value = method_58694(type);
        return value == null ? fallback : value;
    }
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); }

    public class_1799 method_7972() { return method_46651(count); }
    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.components.equals(b.components));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object write(class_1799 stack) {
        Map<String, Object> data = new LinkedHashMap<>();
        // An empty stack encodes as an empty map here, while Minecraft's ItemStack.CODEC refuses
        // empty stacks.
        if (stack.method_7960()) return data;
        data.put("id", stack.item.toString());
        data.put("count", stack.count);
        Map<String, Object> components = new LinkedHashMap<>();
        stack.components.forEach((type, value) -> {
            if (!value.equals(stack.item.field_99605.get(type))) components.put(type.toString(), ((class_9331) type).codec.write(value));
        });
        if (!components.isEmpty()) data.put("components", components);
        return data;
    }

    private static class_1799 read(Object plain) {
        Map<?, ?> data = (Map<?, ?>) plain;
        if (!data.containsKey("id")) return field_8037;
        class_1799 stack = method_99010((String) data.get("id"), data.containsKey("count") ? ((Number) data.get("count")).intValue() : 1);
        if (data.get("components") instanceof Map<?, ?> components)
            for (class_9331<?> type : class_9334.field_99710)
                if (components.containsKey(type.toString())) stack.components.put(type, type.codec.read(components.get(type.toString())));
        return stack;
    }

    @Override public String toString() {
        return method_7947() + " " + method_7909() + (components.equals(item.field_99605) ? "" : " " + components);
    }
}
