// Stand-in for Minecraft 1.21 GameOptions (intermediary class_315): the vanilla key bindings and the few options read; key binds kept in options.txt.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike vanilla, which loads options.txt in its constructor and saves every option, this stub
 * reads and writes only key bindings, as names like "w" instead of "key.keyboard.w", and waits for
 * an explicit load().
 */
public class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60656("movement"));
    private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60656("gameplay"));
    private static final class_304.class_11900 INVENTORY = class_304.class_11900.method_74698(class_2960.method_60656("inventory"));
    public final class_304 field_1894 = key("key.forward", "w", MOVEMENT);
    public final class_304 field_1913 = key("key.left", "a", MOVEMENT);
    public final class_304 field_1881 = key("key.back", "s", MOVEMENT);
    public final class_304 field_1849 = key("key.right", "d", MOVEMENT);
    public final class_304 field_1903 = key("key.jump", "space", MOVEMENT);
    public final class_304 field_1832 = key("key.sneak", "left.shift", MOVEMENT);
    public final class_304 field_1867 = key("key.sprint", "left.control", MOVEMENT);
    public final class_304 attackKey = key("key.attack", "mouse.left", GAMEPLAY);
    public final class_304 field_1904 = key("key.use", "mouse.right", GAMEPLAY);
    public final class_304 pickKey = key("key.pickItem", "mouse.middle", GAMEPLAY);
    public final class_304 inventoryKey = key("key.inventory", "e", INVENTORY);
    /**
     * A list here, where vanilla keeps the nine hotbar keys in an array.
     */
    public final List<class_304> hotbarKeys = new ArrayList<>();
    public boolean field_1842;
    private final class_7172<Boolean> ao = new class_7172<>(true), highContrastOutline = new class_7172<>(false), operatorTab = new class_7172<>(false);
    private final Path file;

    public class_315(Path gameDir) {
        file = gameDir.resolve("options.txt");
        for (int i = 1; i <= 9; i++) hotbarKeys.add(key("key.hotbar." + i, String.valueOf(i), INVENTORY));
    }

    private static class_304 key(String id, String key, class_304.class_11900 category) {
        class_3675.class_306 k = class_3675.byName(key);
        return new class_304(id, k.type(), k.code(), category);
    }

    public class_7172<Boolean> method_41792() { return ao; }
    public class_7172<Boolean> method_64858() { return highContrastOutline; }
    public class_7172<Boolean> method_47395() { return operatorTab; }

    /** Reads "key_<id>:<key name>" lines (after the mods registered their bindings). */
    public void load() throws IOException {
        if (!Files.exists(file)) return;
        for (String line : Files.readAllLines(file)) {
            int colon = line.lastIndexOf(':');
            class_304 binding = line.startsWith("key_") && colon > 0 ? class_304.byId(line.substring(4, colon)) : null;
            class_3675.class_306 key = colon > 0 ? class_3675.byName(line.substring(colon + 1)) : null;
            if (binding != null) binding.bind(key == null ? class_3675.field_16237 : key);
        }
    }

    public void save() throws IOException {
        List<String> lines = new ArrayList<>();
        for (class_304 b : class_304.all()) lines.add("key_" + b.id() + ":" + b.key());
        Files.write(file, lines);
    }
}
