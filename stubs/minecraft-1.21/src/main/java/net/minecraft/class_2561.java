// Stand-in for Minecraft 1.21 Text (intermediary class_2561): literal or translatable text.
package net.minecraft;

import java.util.function.Function;

public class class_2561 {
    /** Translation lookup for translatable text; the client installs one (default: the key). */
    public static Function<String, String> field_99700 = key -> key;
    private final String text;
    private final boolean translatable;

    private class_2561(String text, boolean translatable) { this.text = text; this.translatable = translatable; }

    public static class_2561 method_43470(String text) { return new class_2561(text, false); }
    public static class_2561 method_43471(String key) { return new class_2561(key, true); }
    public String getString() { return translatable ? field_99700.apply(text) : text; }
    @Override public String toString() { return getString(); }
}
