// Stand-in for Minecraft 1.21 DataComponentTypes (intermediary class_9334): the stack components the game uses.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only three component types are declared here, held in a plain list; the game declares many more
 * and registers each one.
 */
public final class class_9334 {
    @SuppressWarnings("unchecked")
    public static final class_9331<class_9275> field_49623 = new class_9331<>("block_state",
            Codec.of(c -> new LinkedHashMap<>(c.properties()), o -> new class_9275(Map.copyOf((Map<String, String>) o))));
    public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents",
            Codec.of(class_1844::potion, o -> new class_1844((String) o)));
    public static final class_9331<class_6880<class_1534.Variant>> field_56138 = new class_9331<>("painting/variant",
            Codec.of(v -> v.comp_349().id(), o -> class_1534.field_99190.stream().filter(v -> v.comp_349().id().equals(o)).findFirst().orElseThrow()));
    static final List<class_9331<?>> field_99710 = List.of(field_49623, field_49651, field_56138);

    private class_9334() {}
}
