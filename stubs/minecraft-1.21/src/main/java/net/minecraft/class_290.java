// Stand-in for Minecraft 1.21 VertexFormats (intermediary class_290): the vertex formats used by pipelines.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;

public final class class_290 {
	public static final VertexFormat field_1576 = new VertexFormat("Position", VertexFormatElement.POSITION, "Color", VertexFormatElement.COLOR);
	public static final VertexFormat field_20888 = new VertexFormat("Position", VertexFormatElement.POSITION, "Color", VertexFormatElement.COLOR,
		"UV0", VertexFormatElement.UV0, "UV2", VertexFormatElement.UV2);
	/**
	 * Minecraft's block and entity formats end with one padding byte after Normal, which these
	 * leave out.
	 */
	public static final VertexFormat BLOCK = new VertexFormat("Position", VertexFormatElement.POSITION, "Color", VertexFormatElement.COLOR,
		"UV0", VertexFormatElement.UV0, "UV2", VertexFormatElement.UV2, "Normal", VertexFormatElement.NORMAL);
	public static final VertexFormat ENTITY = new VertexFormat("Position", VertexFormatElement.POSITION, "Color", VertexFormatElement.COLOR,
		"UV0", VertexFormatElement.UV0, "UV1", VertexFormatElement.UV1, "UV2", VertexFormatElement.UV2, "Normal", VertexFormatElement.NORMAL);

	private class_290() {
	}
}
