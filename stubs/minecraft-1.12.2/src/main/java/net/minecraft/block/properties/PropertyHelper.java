// Stand-in for Minecraft 1.12.2 PropertyHelper (with PropertyBool/Integer/Enum): a property over a fixed list of values; the first is the default.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import com.google.common.base.Optional;

/**
 * Enum values are named by their lowercased constant name, not through IStringSerializable as in
 * Minecraft. Two properties are equal only when they are the same object, whereas Minecraft
 * compares their class and name.
 */
public class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    private final String name;
    private final List<T> values;
    private PropertyHelper(String name, List<T> values) { this.name = name; this.values = values; }

    public static PropertyHelper<Boolean> bool(String name) { return new PropertyHelper<>(name, Arrays.asList(false, true)); }
    public static PropertyHelper<Integer> range(String name, int min, int max) {
        List<Integer> v = new ArrayList<>(); for (int i = min; i <= max; i++) v.add(i);
        return new PropertyHelper<>(name, v);
    }
    @SafeVarargs public static <E extends Enum<E>> PropertyHelper<E> of(String name, E... values) { return new PropertyHelper<>(name, Arrays.asList(values)); }

    public String func_177701_a() { return name; }
    public Collection<T> func_177700_c() { return values; }
    public String func_177702_a(T v) { return v instanceof Enum ? ((Enum<?>) v).name().toLowerCase(Locale.ROOT) : v.toString(); }
    public Optional<T> func_185929_b(String s) { for (T v : values) if (func_177702_a(v).equals(s)) return Optional.of(v); return Optional.absent(); }
}
