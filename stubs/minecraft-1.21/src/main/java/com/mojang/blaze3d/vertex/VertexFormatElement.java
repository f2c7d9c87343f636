// Stand-in for Minecraft 1.21 blaze3d VertexFormatElement: one vertex attribute and its byte size.
package com.mojang.blaze3d.vertex;

/**
 * Unlike the game's element, this keeps no type or count.
 */
public record VertexFormatElement(String usage, int byteSize) {
	public static final VertexFormatElement POSITION = new VertexFormatElement("position", 12);
	public static final VertexFormatElement COLOR = new VertexFormatElement("color", 4);
	public static final VertexFormatElement UV0 = new VertexFormatElement("uv0", 8);
	public static final VertexFormatElement UV1 = new VertexFormatElement("uv1", 4);
	public static final VertexFormatElement UV2 = new VertexFormatElement("uv2", 4);
	public static final VertexFormatElement NORMAL = new VertexFormatElement("normal", 4);
}
