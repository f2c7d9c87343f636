// Stand-in for Minecraft 1.21 KeyBinding (intermediary class_304): a named binding to a key, with held state and queued presses.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> ALL = new LinkedHashMap<>();
    private final String id;
    private final class_11900 category;
    private final class_3675.class_306 standard;
    private class_3675.class_306 key;
    private boolean down;
    private int presses;

    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
        this.id = id;
        this.category = category;
        this.standard = this.key = new class_3675.class_306(type, code);
        ALL.put(id, this);
    }

    /** isPressed: the key is held now. */
    public boolean method_1434() { return down; }

    /** wasPressed: consumes one queued press. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public String id() { return id; }
    public class_11900 category() { return category; }
    public class_3675.class_306 key() { return key; }
    public boolean isDefault() { return key.equals(standard); }
    public void bind(class_3675.class_306 key) { this.key = key; down = false; }
    public void press() { presses++; }
    public void hold(boolean held) { if (held && !down) presses++; down = held; }

    public static class_304 byId(String id) { return ALL.get(id); }
    public static Collection<class_304> all() { return ALL.values(); }

    /** A key went down or up: every binding bound to it follows. Returns whether any binding had it. */
    public static boolean onKey(class_3675.class_306 key, boolean down) {
        boolean any = false;
        for (class_304 b : ALL.values()) if (b.key.equals(key)) { b.hold(down); any = true; }
        return any;
    }

    /** KeyBinding.Category: groups bindings in the controls screen. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
