// Stand-in for Minecraft 1.12.2 BufferBuilder: collects the block models put into it (as "state@pos").
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder {
    final List<String> models = new ArrayList<>();
    boolean sorted;
    public void func_181668_a(int mode, String format) { models.clear(); sorted = false; }
    public void func_178969_c(double x, double y, double z) { }
    public void func_181674_a(float x, float y, float z) { sorted = true; }
}
