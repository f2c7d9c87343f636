// Stand-in for Minecraft 1.21 Items (intermediary class_1802): every item, registered in the item registry by id.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.Locale;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792());

    static {
        // One block item for every registered block that has an item.
        for (class_2248 block : class_7923.field_41175) {
            String path = path(class_7923.field_41175.method_10221(block));
            if (!path.matches("air|cave_air|void_air|water|lava|fire|.*potted_.*|.+_cauldron|.*candle_cake|.*wall_(sign|torch|banner|hanging_sign)"))
                register(path, new class_1747(block));
        }
        for (class_1767 color : class_1767.values())
            register(color.name().toLowerCase(Locale.ROOT) + "_dye", new class_1769(color));
        for (class_1299<?> type : List.of(class_1299.field_99150, class_1299.field_6108, class_1299.field_99151, class_1299.field_20346,
                class_1299.field_38384, class_1299.field_6107, class_1299.field_6078, class_1299.field_6059, class_1299.field_6099, class_1299.field_59668))
            register(type.field_99138 + "_spawn_egg", new class_1826(type));
    }

    public static final class_1792 field_8074 = block("flower_pot");
    public static final class_1792 field_17534 = block("cake");
    public static final class_1792 field_8801 = block("glowstone");
    public static final class_1792 field_8694 = register("armor_stand", new class_1792(16));
    public static final class_1792 field_8892 = register("painting", new class_1792());
    public static final class_1792 field_8143 = register("item_frame", new class_1792());
    public static final class_1792 field_28408 = register("glow_item_frame", new class_1792());
    public static final class_1792 field_8884 = register("flint_and_steel", new class_1792(1));
    public static final class_1792 field_8814 = register("fire_charge", new class_1792());
    public static final class_1792 field_8705 = register("water_bucket", new class_1792(1));
    public static final class_1792 field_8187 = register("lava_bucket", new class_1792(1));
    public static final class_1792 field_27876 = register("powder_snow_bucket", new class_1792(1));
    public static final class_1792 field_8550 = register("bucket", new class_1792(16));
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792());
    public static final class_1792 field_8574 = register("potion", new class_1792(1));
    public static final class_1792 field_20414 = register("honeycomb", new class_5953());
    public static final class_1792 field_8868 = register("shears", new class_1792(1));
    public static final class_1792 field_8794 = register("ink_sac", new class_1792());
    public static final class_1792 field_28410 = register("glow_ink_sac", new class_1792());
    public static final class_1792 field_99610 = register("wooden_axe", new class_1743());
    public static final class_1792 field_99611 = register("wooden_shovel", new class_1821());
    public static final class_1792 field_99612 = register("wooden_hoe", new class_1794());

    static {
        // Water is set as the potion item's default here, so every new potion stack holds it; in
        // Minecraft the item's default potion contents are empty and water comes only from its
        // default stack.
        field_8574.field_99605.put(class_9334.field_49651, new class_1844(class_1847.field_8991));
    }

    private class_1802() {}

    private static String path(class_2960 id) {
        String s = id.toString();
        return s.substring(s.indexOf(':') + 1);
    }

    private static class_1792 register(String path, class_1792 item) {
        item.id = path;
        class_7923.field_41178.method_99960(class_2960.method_60656(path), item);
        return item;
    }

    private static class_1792 block(String path) {
        class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60656(path));
        // A block that is not registered, or has no item, yields air here, where the matching
        // Minecraft Items field holds its own item.
        return block == null ? field_8162 : class_1792.field_99600.getOrDefault(block, field_8162);
    }

    /** Block to block, for every registered block whose id maps to the id of another registered block. */
    static Map<class_2248, class_2248> method_99620(UnaryOperator<String> target) {
        Map<class_2248, class_2248> result = new HashMap<>();
        for (class_2248 block : class_7923.field_41175) {
            class_2248 other = class_7923.field_41175.method_10223(class_2960.method_60656(target.apply(path(class_7923.field_41175.method_10221(block)))));
            if (other != null && other != block) result.put(block, other);
        }
        return result;
    }
}
