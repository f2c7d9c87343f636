// Stand-in for Minecraft 1.21 NbtCompound (intermediary class_2487): named NBT tags, with the 1.21.5 Optional getters.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;

public final class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 tag) { return tags.put(key, tag); }
    public class_2520 method_10580(String key) { return tags.get(key); }
    public boolean method_10545(String key) { return tags.containsKey(key); }
    public void method_10551(String key) { tags.remove(key); }
    public Set<String> method_10541() { return tags.keySet(); }

    public void method_10569(String key, int v) { put(key, v); }
    public void method_10582(String key, String v) { put(key, v); }
    public void method_10544(String key, long v) { put(key, v); }
    public void method_10549(String key, double v) { put(key, v); }
    private void put(String key, Object v) { tags.put(key, class_2520.class_92011.method_92014(v)); }

    public Optional<Integer> method_10550(String key) { return number(key).map(Number::intValue); }
    public int method_68083(String key, int fallback) { return method_10550(key).orElse(fallback); }
    public Optional<Double> method_10574(String key) { return number(key).map(Number::doubleValue); }
    public Optional<String> method_10558(String key) {
        return tags.get(key) instanceof class_2520.class_92011 v && v.value instanceof String s ? Optional.of(s) : Optional.empty();
    }
    private Optional<Number> number(String key) {
        return tags.get(key) instanceof class_2520.class_92011 v && v.value instanceof Number n ? Optional.of(n) : Optional.empty();
    }
    public Optional<class_2487> method_10562(String key) { return tags.get(key) instanceof class_2487 c ? Optional.of(c) : Optional.empty(); }
    public Optional<class_2499> method_10554(String key) { return tags.get(key) instanceof class_2499 l ? Optional.of(l) : Optional.empty(); }
    public class_2499 method_68569(String key) { return method_10554(key).orElseGet(class_2499::new); }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        tags.forEach((k, v) -> copy.tags.put(k, v.method_92012()));
        return copy;
    }
    @Override public class_2487 method_92012() { return method_10553(); }
    @Override public byte method_92010() { return 10; }
    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Keys print bare, even when they hold spaces, colons or quotes; Minecraft quotes such keys in
     * its text form.
     */
    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        tags.forEach((k, v) -> j.add(k + ":" + v));
        return j.toString();
    }
}
