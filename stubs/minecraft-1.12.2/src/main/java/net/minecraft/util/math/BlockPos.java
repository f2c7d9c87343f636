// Stand-in for Minecraft 1.12.2 BlockPos (with Vec3i): an integer block position.
package net.minecraft.util.math;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumFacing;

public class BlockPos {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);
    private final int x, y, z;
    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos(double x, double y, double z) { this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public int func_177958_n() { return x; }
    public int func_177956_o() { return y; }
    public int func_177952_p() { return z; }
    public BlockPos func_177972_a(EnumFacing f) { return new BlockPos(x + f.x, y + f.y, z + f.z); }
    public BlockPos func_177984_a() { return func_177972_a(EnumFacing.UP); }
    public BlockPos func_177977_b() { return func_177972_a(EnumFacing.DOWN); }
    public double func_177954_c(double px, double py, double pz) { double a = x - px, b = y - py, c = z - pz; return a * a + b * b + c * c; }

    /** Every position in the box spanned by two corners, corners included. */
    public static Iterable<BlockPos> func_177980_a(BlockPos a, BlockPos b) {
        List<BlockPos> all = new ArrayList<>();
        // Builds the whole list at once, with z changing fastest, while vanilla yields positions
        // lazily, with x changing fastest.
        for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++)
            for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++)
                for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++) all.add(new BlockPos(i, j, k));
        return all;
    }
    @Override public boolean equals(Object o) { return o instanceof BlockPos && ((BlockPos) o).x == x && ((BlockPos) o).y == y && ((BlockPos) o).z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    /**
     * Prints "x y z", while vanilla prints BlockPos{x=.., y=.., z=..}.
     */
    @Override public String toString() { return x + " " + y + " " + z; }
}
