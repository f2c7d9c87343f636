// Stand-in for Minecraft 1.21 InputUtil (intermediary class_3675): keys by type and code, with the names the console uses.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class class_3675 {
    public static final class_306 field_16237 = new class_306(class_307.field_1668, -1);
    private static final Map<String, class_306> NAMES = new LinkedHashMap<>();

    static {
        for (char c = 'a'; c <= 'z'; c++) key(String.valueOf(c), c - 32);
        for (char c = '0'; c <= '9'; c++) key(String.valueOf(c), c);
        for (int f = 1; f <= 12; f++) key("f" + f, 289 + f);
        String[] named = {"space:32", "escape:256", "enter:257", "tab:258", "backspace:259", "right:262", "left:263", "down:264",
                "up:265", "left.shift:340", "left.control:341", "left.alt:342", "right.shift:344", "right.control:345"};
        for (String n : named) key(n.split(":")[0], Integer.parseInt(n.split(":")[1]));
        String[] mouse = {"left", "right", "middle"};
        for (int i = 0; i < 3; i++) NAMES.put("mouse." + mouse[i], new class_306(class_307.field_1672, i));
    }

    private static void key(String name, int code) { NAMES.put(name, new class_306(class_307.field_1668, code)); }

    /** A key by console name ("f6", "e", "space", "left.shift", "mouse.right"), or null. */
    public static class_306 byName(String name) { return NAMES.get(name.toLowerCase(Locale.ROOT)); }

    public enum class_307 { field_1668, field_1672 }

    /** InputUtil.Key: a key type and code; prints as its console name. */
    public record class_306(class_307 type, int code) {
        public int method_1444() { return code; }
        @Override public String toString() {
            return NAMES.entrySet().stream().filter(e -> e.getValue().equals(this)).map(Map.Entry::getKey).findFirst().orElse(code < 0 ? "none" : "key" + code);
        }
    }
}
