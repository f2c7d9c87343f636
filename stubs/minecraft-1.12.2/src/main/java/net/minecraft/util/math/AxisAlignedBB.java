// Stand-in for Minecraft 1.12.2 AxisAlignedBB: a box, with offset and ray intercept.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class AxisAlignedBB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;
    /**
     * Stores the corners as passed, while 1.12.2 takes the min and max of each coordinate pair, so
     * swapped corners give a different box here.
     */
    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) { minX = x1; minY = y1; minZ = z1; maxX = x2; maxY = y2; maxZ = z2; }
    public AxisAlignedBB(BlockPos p) { this(p.func_177958_n(), p.func_177956_o(), p.func_177952_p(), p.func_177958_n() + 1, p.func_177956_o() + 1, p.func_177952_p() + 1); }
    public AxisAlignedBB func_72317_d(double x, double y, double z) { return new AxisAlignedBB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }

    /** Where the segment a-b enters the box and through which face, or null (also when a is inside). */
    public RayTraceResult func_72327_a(Vec3d a, Vec3d b) {
        double[] from = { a.field_72450_a, a.field_72448_b, a.field_72449_c }, d = { b.field_72450_a - from[0], b.field_72448_b - from[1], b.field_72449_c - from[2] };
        double[] lo = { minX, minY, minZ }, hi = { maxX, maxY, maxZ };
        EnumFacing[][] faces = { { EnumFacing.WEST, EnumFacing.EAST }, { EnumFacing.DOWN, EnumFacing.UP }, { EnumFacing.NORTH, EnumFacing.SOUTH } };
        double enter = 0, exit = 1; EnumFacing side = null;
        for (int i = 0; i < 3; i++) {
            // A start inside the box gives null in this stub, while vanilla reports the face where
            // the segment leaves.
            if (d[i] == 0) { if (from[i] < lo[i] || from[i] > hi[i]) return null; continue; }
            double t1 = (lo[i] - from[i]) / d[i], t2 = (hi[i] - from[i]) / d[i];
            EnumFacing f = d[i] > 0 ? faces[i][0] : faces[i][1];
            if (Math.min(t1, t2) > enter) { enter = Math.min(t1, t2); side = f; }
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return null;
        }
        return side == null ? null : new RayTraceResult(new Vec3d(from[0] + d[0] * enter, from[1] + d[1] * enter, from[2] + d[2] * enter), side, null);
    }
}
