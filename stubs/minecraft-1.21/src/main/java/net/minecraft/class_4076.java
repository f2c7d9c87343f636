// Stand-in for Minecraft 1.21 ChunkSectionPos (intermediary class_4076): coordinates of a 16x16x16 section, packable into a long.
package net.minecraft;

/**
 * Vanilla's ChunkSectionPos extends Vec3i and so has the vector methods too; this stub is a plain
 * class with the same packing.
 */
public final class class_4076 {
    private final int x, y, z;

    private class_4076(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static class_4076 method_18677(long packed) { return new class_4076(method_18686(packed), method_18689(packed), method_18690(packed)); }
    public static class_4076 method_18682(class_2338 pos) { return new class_4076(pos.method_10263() >> 4, pos.method_10264() >> 4, pos.method_10260() >> 4); }
    public static long method_18685(int x, int y, int z) { return ((long) x & 0x3FFFFFL) << 42 | ((long) z & 0x3FFFFFL) << 20 | (long) y & 0xFFFFFL; }
    public static long method_33706(class_2338 pos) { return method_18685(pos.method_10263() >> 4, pos.method_10264() >> 4, pos.method_10260() >> 4); }
    public static int method_18686(long packed) { return (int) (packed >> 42); }
    public static int method_18689(long packed) { return (int) (packed << 44 >> 44); }
    public static int method_18690(long packed) { return (int) (packed << 22 >> 42); }
    public static int method_42615(double coord) { return (int) Math.floor(coord) >> 4; }

    public int method_18674() { return x; }
    public int method_18683() { return y; }
    public int method_18687() { return z; }
    public long method_92060() { return method_18685(x, y, z); }
    public class_2338 method_19767() { return new class_2338(x << 4, y << 4, z << 4); }

    @Override public boolean equals(Object o) { return o instanceof class_4076 s && s.x == x && s.y == y && s.z == z; }
    @Override public int hashCode() { return Long.hashCode(method_92060()); }
    @Override public String toString() { return "SectionPos[" + x + ", " + y + ", " + z + "]"; }
}
