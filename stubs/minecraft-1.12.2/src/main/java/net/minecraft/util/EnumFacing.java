// Stand-in for Minecraft 1.12.2 EnumFacing: the six directions with their offsets.
package net.minecraft.util;

public enum EnumFacing {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
    public final int x, y, z;
    EnumFacing(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** The horizontal direction a yaw in degrees faces (0 = south, 90 = west). */
    public static EnumFacing func_176733_a(double yaw) { return new EnumFacing[] { SOUTH, WEST, NORTH, EAST }[(int) Math.floor(yaw / 90D + .5D) & 3]; }
}
