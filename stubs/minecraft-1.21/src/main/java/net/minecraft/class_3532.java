// Stand-in for Minecraft 1.21 MathHelper (intermediary class_3532): floor and angle wrapping.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}
    public static int method_15357(double v) { return (int) Math.floor(v); }
    public static int method_15375(float v) { return (int) Math.floor(v); }
    public static float method_15393(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
