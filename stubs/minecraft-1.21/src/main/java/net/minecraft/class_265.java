// Stand-in for Minecraft 1.21 VoxelShape (intermediary class_265): a block-local shape made of boxes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_265 {
    final List<class_238> boxes;

    class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }

    public List<class_238> boxes() { return boxes; }
    public boolean method_1110() { return boxes.isEmpty(); }
    public class_265 method_1096(double x, double y, double z) {
        List<class_238> out = new ArrayList<>();
        for (class_238 b : boxes) out.add(b.method_989(x, y, z));
        return new class_265(out);
    }
    /** Ray hit on this shape placed at pos; a start inside counts as a hit there. */
    public class_3965 method_1092(class_243 from, class_243 to, class_2338 pos) {
        if (boxes.isEmpty()) return null;
        class_243 local = from.method_1031(-pos.method_10263(), -pos.method_10264(), -pos.method_10260());
        for (class_238 b : boxes)
            if (b.contains(local)) return new class_3965(from, dominant(to.subtract(from)).method_10153(), pos, true);
        return class_238.method_1010(boxes, from, to, pos);
    }
    private static class_2350 dominant(class_243 v) {
        double ax = Math.abs(v.field_1352), ay = Math.abs(v.field_1351), az = Math.abs(v.field_1350);
        if (ax >= ay && ax >= az) return v.field_1352 > 0 ? class_2350.EAST : class_2350.WEST;
        if (ay >= az) return v.field_1351 > 0 ? class_2350.field_11036 : class_2350.field_11033;
        return v.field_1350 > 0 ? class_2350.SOUTH : class_2350.NORTH;
    }
    /** Each box edge once: both end points. */
    public void method_1104(Edges edges) {
        // Each box gives its own twelve edges, so edges shared by touching boxes repeat; Minecraft
        // traces the merged outline of the whole shape instead.
        for (class_238 b : boxes) {
            double[] xs = {b.field_1323, b.field_1320}, ys = {b.field_1322, b.field_1325}, zs = {b.field_1321, b.field_1324};
            for (double y : ys) for (double z : zs) edges.edge(xs[0], y, z, xs[1], y, z);
            for (double x : xs) for (double z : zs) edges.edge(x, ys[0], z, x, ys[1], z);
            for (double x : xs) for (double y : ys) edges.edge(x, y, zs[0], x, y, zs[1]);
        }
    }

    public interface Edges { void edge(double x1, double y1, double z1, double x2, double y2, double z2); }
}
