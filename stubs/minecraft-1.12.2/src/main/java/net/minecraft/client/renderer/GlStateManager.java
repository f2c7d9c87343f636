// Stand-in for Minecraft 1.12.2 GlStateManager: keeps the GL switches the draws are recorded with.
package net.minecraft.client.renderer;

public class GlStateManager {
    static boolean blend, depthMask = true, texture = true;
    public static void func_179126_j() { }
    public static void func_179140_f() { }
    public static void func_179098_w() { texture = true; }
    public static void func_179090_x() { texture = false; }
    public static void func_179147_l() { blend = true; }
    public static void func_179084_k() { blend = false; }
    public static void func_179120_a(int src, int dst, int srcAlpha, int dstAlpha) { }
    public static void func_179132_a(boolean mask) { depthMask = mask; }
}
