// Stand-in for Minecraft 1.12.2 DefaultVertexFormats: the block vertex format (by name here).
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    public static final String field_176600_a = "BLOCK";
}
