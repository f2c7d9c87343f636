// Stand-in for Minecraft 1.21 Box (intermediary class_238): axis-aligned box with intersection and ray clipping.
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2); field_1322 = Math.min(y1, y2); field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2); field_1325 = Math.max(y1, y2); field_1324 = Math.max(z1, z2);
    }

    public class_238 method_1014(double d) { return new class_238(field_1323 - d, field_1322 - d, field_1321 - d, field_1320 + d, field_1325 + d, field_1324 + d); }
    public class_238 method_1011(double d) { return method_1014(-d); }
    public class_238 method_989(double x, double y, double z) { return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z); }
    /** Grows the box towards the vector's direction. */
    public class_238 method_18804(class_243 v) {
        double x = v.field_1352, y = v.field_1351, z = v.field_1350;
        return new class_238(field_1323 + Math.min(0, x), field_1322 + Math.min(0, y), field_1321 + Math.min(0, z),
                field_1320 + Math.max(0, x), field_1325 + Math.max(0, y), field_1324 + Math.max(0, z));
    }
    public boolean method_994(class_238 o) {
        return field_1323 < o.field_1320 && field_1320 > o.field_1323 && field_1322 < o.field_1325 && field_1325 > o.field_1322
                && field_1321 < o.field_1324 && field_1324 > o.field_1321;
    }
    /**
     * A point on the max faces counts as inside here, unlike Minecraft's Box.contains, which
     * treats maxX, maxY and maxZ as outside.
     */
    boolean contains(class_243 p) {
        return p.field_1352 >= field_1323 && p.field_1352 <= field_1320 && p.field_1351 >= field_1322 && p.field_1351 <= field_1325
                && p.field_1350 >= field_1321 && p.field_1350 <= field_1324;
    }
    public Optional<class_243> method_992(class_243 from, class_243 to) {
        double[] t = clip(from, to);
        return t == null ? Optional.empty() : Optional.of(from.method_35590(to, t[0]));
    }
    private static final int[][] FACES = {{4, 5}, {0, 1}, {2, 3}};
    /** Entry fraction along from-to and the entered face (Direction ordinal); null when missed or started inside. */
    double[] clip(class_243 from, class_243 to) {
        double[] lo = {field_1323, field_1322, field_1321}, hi = {field_1320, field_1325, field_1324};
        double[] a = {from.field_1352, from.field_1351, from.field_1350}, b = {to.field_1352, to.field_1351, to.field_1350};
        double enter = -Double.MAX_VALUE, exit = Double.MAX_VALUE; int dir = -1;
        for (int i = 0; i < 3; i++) {
            double d = b[i] - a[i];
            if (Math.abs(d) < 1.0E-12) { if (a[i] < lo[i] || a[i] > hi[i]) return null; continue; }
            double t1 = ((d > 0 ? lo[i] : hi[i]) - a[i]) / d, t2 = ((d > 0 ? hi[i] : lo[i]) - a[i]) / d;
            if (t1 > enter) { enter = t1; dir = FACES[i][d > 0 ? 0 : 1]; }
            exit = Math.min(exit, t2);
        }
        return dir < 0 || enter > exit || enter < 0 || enter > 1 ? null : new double[]{enter, dir};
    }
    /** Nearest hit of the ray on the boxes (block-local, offset by pos). */
    public static class_3965 method_1010(Iterable<class_238> boxes, class_243 from, class_243 to, class_2338 pos) {
        double best = Double.MAX_VALUE; int face = 0;
        for (class_238 b : boxes) {
            double[] t = b.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260()).clip(from, to);
            if (t != null && t[0] < best) { best = t[0]; face = (int) t[1]; }
        }
        return best == Double.MAX_VALUE ? null : new class_3965(from.method_35590(to, best), class_2350.values()[face], pos, false);
    }
    @Override public String toString() { return "Box[" + field_1323 + ", " + field_1322 + ", " + field_1321 + " -> " + field_1320 + ", " + field_1325 + ", " + field_1324 + "]"; }
}
