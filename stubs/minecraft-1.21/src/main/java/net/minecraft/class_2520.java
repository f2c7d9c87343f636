// Stand-in for Minecraft 1.21 NbtElement (intermediary class_2520): an NBT tag; scalars and arrays are class_2520.class_92011.
package net.minecraft;

import java.util.Arrays;
import java.util.Objects;

public interface class_2520 {
    /** Type id as in the NBT format (1 byte .. 12 long array). */
    byte method_92010();
    class_2520 method_92012();

    /** Size of the tag's binary payload in bytes. */
    default int method_47988() { return class_2507.method_92013(this); }

    /** Byte, short, int, long, float, double, byte[], String, int[] or long[] tag. */
    final class class_92011 implements class_2520 {
        final byte type;
        final Object value;

        class_92011(byte type, Object value) { this.type = type; this.value = value; }

        public static class_92011 method_92014(Object v) {
            if (v instanceof Boolean b) return new class_92011((byte) 1, (byte) (b ? 1 : 0));
            int t = v instanceof Byte ? 1 : v instanceof Short ? 2 : v instanceof Integer ? 3 : v instanceof Long ? 4 : v instanceof Float ? 5
                    : v instanceof Double ? 6 : v instanceof byte[] ? 7 : v instanceof String ? 8 : v instanceof int[] ? 11 : v instanceof long[] ? 12 : 0;
            if (t == 0) throw new IllegalArgumentException("Not an NBT value: " + v);
            return new class_92011((byte) t, v);
        }

        public Object method_92015() { return value; }
        @Override public byte method_92010() { return type; }
        @Override public class_2520 method_92012() {
            return value instanceof byte[] a ? new class_92011(type, a.clone()) : value instanceof int[] a ? new class_92011(type, a.clone())
                    : value instanceof long[] a ? new class_92011(type, a.clone()) : this;
        }
        @Override public boolean equals(Object o) { return o instanceof class_92011 v && v.type == type && Objects.deepEquals(v.value, value); }
        @Override public int hashCode() { return Arrays.deepHashCode(new Object[] {value}); }
        @Override public String toString() {
            return switch (type) {
                case 1 -> value + "b"; case 2 -> value + "s"; case 4 -> value + "L"; case 5 -> value + "f"; case 6 -> value + "d";
                // Always quotes with double quotes and escapes them, while Minecraft uses single
                // quotes when the first quote in the text is a double quote.
                case 8 -> '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
                // Arrays print as Java lists like [1, 2], where Minecraft writes typed SNBT such
                // as [I;1,2].
                case 7 -> Arrays.toString((byte[]) value); case 11 -> Arrays.toString((int[]) value); case 12 -> Arrays.toString((long[]) value);
                default -> String.valueOf(value);
            };
        }
    }
}
