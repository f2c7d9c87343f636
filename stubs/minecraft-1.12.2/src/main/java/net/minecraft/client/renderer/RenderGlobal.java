// Stand-in for Minecraft 1.12.2 RenderGlobal: selection box outlines, recorded in the frame's draw list.
package net.minecraft.client.renderer;

import java.util.Locale;

import net.minecraft.util.math.AxisAlignedBB;

public class RenderGlobal {
    public static void func_189697_a(AxisAlignedBB box, float r, float g, float b, float a) {
        Tessellator.func_178181_a().drawn.add(String.format(Locale.ROOT, "box %.2f %.2f %.2f rgba %.1f %.1f %.1f %.1f%s", box.minX, box.minY, box.minZ, r, g, b, a, GlStateManager.texture ? "" : " untextured"));
    }
}
