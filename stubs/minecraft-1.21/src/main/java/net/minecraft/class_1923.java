// Stand-in for Minecraft 1.21 ChunkPos (intermediary class_1923): chunk column coordinates.
package net.minecraft;

public final class class_1923 {
    public final int field_9181, field_9180;

    public class_1923(int x, int z) { field_9181 = x; field_9180 = z; }

    public static long method_92040(int x, int z) { return (long) x & 0xffffffffL | ((long) z & 0xffffffffL) << 32; }

    public long method_92041() { return method_92040(field_9181, field_9180); }

    @Override public boolean equals(Object o) { return o instanceof class_1923 p && p.field_9181 == field_9181 && p.field_9180 == field_9180; }
    /**
     * Minecraft's ChunkPos hashes with a different formula.
     */
    @Override public int hashCode() { return 31 * field_9181 + field_9180; }
    @Override public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
