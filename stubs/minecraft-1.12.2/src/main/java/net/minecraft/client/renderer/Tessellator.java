// Stand-in for Minecraft 1.12.2 Tessellator: draws the buffer, which here records it in the frame's draw list.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private final BufferBuilder buffer = new BufferBuilder();
    /** What was drawn in the current frame. */
    public final List<String> drawn = new ArrayList<>();
    public static Tessellator func_178181_a() { return INSTANCE; }
    public BufferBuilder func_178180_c() { return buffer; }
    public void func_78381_a() {
        if (!buffer.models.isEmpty()) drawn.add(buffer.models.size() + " blocks" + (GlStateManager.blend ? " blended" : "") + (GlStateManager.depthMask ? "" : " no-depth-write")
            + (buffer.sorted ? " sorted" : "") + ": " + String.join(", ", buffer.models));
        buffer.models.clear();
    }
}
