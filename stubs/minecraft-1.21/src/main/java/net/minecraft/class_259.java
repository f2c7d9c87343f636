// Stand-in for Minecraft 1.21 VoxelShapes (intermediary class_259): shape factories, overlap test and collision clipping.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    private class_259() {}

    public static class_265 empty() { return EMPTY; }
    public static class_265 method_1077() { return FULL; }
    public static class_265 method_1078(class_238 box) { return new class_265(List.of(box)); }
    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) { return method_1078(new class_238(x1, y1, z1, x2, y2, z2)); }
    /** Pixel box (sixteenths), as blocks declare their shapes. */
    public static class_265 px(double x1, double y1, double z1, double x2, double y2, double z2) { return method_1081(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }
    public static class_265 union(class_265... shapes) {
        List<class_238> all = new ArrayList<>();
        for (class_265 s : shapes) all.addAll(s.boxes);
        return new class_265(all);
    }
    /** Whether the function holds anywhere; for AND: whether the shapes overlap. */
    public static boolean method_1074(class_265 a, class_265 b, class_247 function) {
        // A function that is true for two empty inputs returns true here, where Minecraft throws;
        // a function true where only one shape is filled returns true for any non-empty shape,
        // without checking whether the other shape covers it.
        if (function.apply(false, false)) return true;
        if (function.apply(true, false) && !a.method_1110() || function.apply(false, true) && !b.method_1110()) return true;
        for (class_238 x : a.boxes) for (class_238 y : b.boxes) if (x.method_994(y)) return true;
        return false;
    }
    /** Moves box along axis by up to maxDist, stopping at the first shape box in the way. */
    public static double method_1085(class_2350.class_2351 axis, class_238 box, Iterable<class_265> shapes, double maxDist) {
        for (class_265 shape : shapes) for (class_238 s : shape.boxes) {
            if (Math.abs(maxDist) < 1.0E-7) return 0;
            boolean overlapX = axis == class_2350.class_2351.field_11048 || box.field_1323 < s.field_1320 - 1.0E-7 && box.field_1320 > s.field_1323 + 1.0E-7;
            boolean overlapY = axis == class_2350.class_2351.field_11052 || box.field_1322 < s.field_1325 - 1.0E-7 && box.field_1325 > s.field_1322 + 1.0E-7;
            boolean overlapZ = axis == class_2350.class_2351.field_11051 || box.field_1321 < s.field_1324 - 1.0E-7 && box.field_1324 > s.field_1321 + 1.0E-7;
            if (!overlapX || !overlapY || !overlapZ) continue;
            double bMin = axis.choose(box.field_1323, box.field_1322, box.field_1321), bMax = axis.choose(box.field_1320, box.field_1325, box.field_1324);
            double sMin = axis.choose(s.field_1323, s.field_1322, s.field_1321), sMax = axis.choose(s.field_1320, s.field_1325, s.field_1324);
            if (maxDist > 0 && bMax <= sMin + 1.0E-7) maxDist = Math.min(maxDist, sMin - bMax);
            else if (maxDist < 0 && bMin >= sMax - 1.0E-7) maxDist = Math.max(maxDist, sMax - bMin);
        }
        return maxDist;
    }
}
