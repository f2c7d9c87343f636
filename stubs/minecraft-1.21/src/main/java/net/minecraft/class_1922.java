// Stand-in for Minecraft 1.21 BlockView (intermediary class_1922): reads block states, fluids and block entities; ray casts through them.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);
    class_3610 method_8316(class_2338 pos);
    class_2586 method_8321(class_2338 pos);
    int method_31605();
    int method_31607();

    /** Walks the blocks along the ray and returns the first hit on their outline or collision shape, else a miss at the end. */
    default class_3965 method_17742(class_3959 ctx) {
        class_243 a = ctx.start, b = ctx.end;
        double dx = b.field_1352 - a.field_1352, dy = b.field_1351 - a.field_1351, dz = b.field_1350 - a.field_1350;
        int x = (int) Math.floor(a.field_1352), y = (int) Math.floor(a.field_1351), z = (int) Math.floor(a.field_1350);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tx = next(a.field_1352, dx), ty = next(a.field_1351, dy), tz = next(a.field_1350, dz);
        double ex = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), ey = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), ez = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        // The walk gives up after 1024 blocks and then reports a miss; Minecraft's raycast keeps
        // stepping until it reaches the end point.
        for (int i = 0; i < 1024; i++) {
            class_2338 pos = new class_2338(x, y, z);
            class_3965 hit = ctx.shape(method_8320(pos), this, pos).method_1092(a, b, pos);
            if (hit != null) return hit;
            if (tx > 1 && ty > 1 && tz > 1) break;
            if (tx <= ty && tx <= tz) { x += sx; tx += ex; } else if (ty <= tz) { y += sy; ty += ey; } else { z += sz; tz += ez; }
        }
        class_2350 side = Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz) ? (dx > 0 ? class_2350.WEST : class_2350.EAST)
                : Math.abs(dy) >= Math.abs(dz) ? (dy > 0 ? class_2350.field_11033 : class_2350.field_11036) : (dz > 0 ? class_2350.NORTH : class_2350.SOUTH);
        return class_3965.missed(b, side, class_2338.ofFloored(b.field_1352, b.field_1351, b.field_1350));
    }
    private static double next(double start, double d) {
        if (d == 0) return Double.MAX_VALUE;
        double edge = d > 0 ? Math.floor(start) + 1 : Math.floor(start);
        return (edge - start) / d;
    }
}
