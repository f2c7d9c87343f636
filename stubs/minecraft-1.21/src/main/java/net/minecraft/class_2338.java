// Stand-in for Minecraft 1.21 BlockPos (intermediary class_2338): integer block position with value equality.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    private final int x, y, z;

    public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    /** Packed as x (26 bits), z (26 bits), y (12 bits); method_10092 unpacks. */
    public long asLong() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | y & 0xFFF; }
    public static class_2338 method_10092(long l) { return new class_2338((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38)); }
    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }
    public class_2338 method_10062() { return this; }
    public class_2338 add(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10084() { return add(0, 1, 0); }
    public class_2338 method_10074() { return add(0, -1, 0); }
    public class_2338 method_10093(class_2350 d) { return add(d.method_10148(), d.method_10164(), d.method_10165()); }
    public class_2338 method_10081(class_2338 o) { return add(o.x, o.y, o.z); }
    public class_2338 method_10059(class_2338 o) { return add(-o.x, -o.y, -o.z); }
    /** Every position in the inclusive box. */
    public static Iterable<class_2338> method_10094(int x1, int y1, int z1, int x2, int y2, int z2) {
        // Builds a list of distinct positions up front, whereas Minecraft yields one mutable
        // position that is reused on every step, so code that keeps the positions without calling
        // method_10062 works here but not in the game.
        List<class_2338> out = new ArrayList<>();
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) out.add(new class_2338(x, y, z));
        return out;
    }
    public String method_23854() { return x + ", " + y + ", " + z; }
    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
