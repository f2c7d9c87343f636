// Stand-in for Minecraft 1.12.2 EntityRenderer: the lightmap switch.
package net.minecraft.client.renderer;

public class EntityRenderer {
    public boolean lightmap;
    public void func_180436_i() { lightmap = true; }
    public void func_175072_h() { lightmap = false; }
}
