// Stand-in for Minecraft 1.21 Property (intermediary class_2769): a named block state property with its allowed values.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) { this.name = name; this.values = List.copyOf(values); }

    public static class_2769<Boolean> bool(String name) { return new class_2769<>(name, List.of(false, true)); }
    @SafeVarargs
    public static <E extends Enum<E>> class_2769<E> of(String name, E... values) { return new class_2769<>(name, List.of(values)); }

    public String method_11899() { return name; }
    public List<T> values() { return values; }
    /** The value's name as written in ids and saved states. */
    public String name(T value) { return value.toString(); }
    public Optional<T> method_11900(String text) {
        for (T v : values) if (name(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }
    @Override public String toString() { return name; }
}
