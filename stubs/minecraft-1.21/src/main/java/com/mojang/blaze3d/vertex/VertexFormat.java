// Stand-in for Minecraft 1.21 blaze3d VertexFormat: named attributes with offsets, plus draw modes and index types.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexFormat {
	private final List<VertexFormatElement> elements = new ArrayList<>();
	private final List<String> names = new ArrayList<>();
	private final List<Integer> offsets = new ArrayList<>();
	private int size;

	/** Attribute name/element pairs, e.g. "Position", POSITION, "Color", COLOR. */
	public VertexFormat(Object... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			names.add((String) pairs[i]);
			elements.add((VertexFormatElement) pairs[i + 1]);
			offsets.add(size);
			size += ((VertexFormatElement) pairs[i + 1]).byteSize();
		}
	}

	public List<VertexFormatElement> getElements() {
		return elements;
	}

	public List<String> getElementAttributeNames() {
		return names;
	}

	public int getOffset(VertexFormatElement element) {
		return offsets.get(elements.indexOf(element));
	}

	public int getVertexSize() {
		return size;
	}

	@Override
	public String toString() {
		return String.join("+", names);
	}

	/** Draw mode: field_27382 QUADS, field_29344 DEBUG_LINES. */
	public enum class_5596 {
		field_27382("QUADS", 4),
		field_29344("DEBUG_LINES", 2);

		public final String label;
		public final int primitiveVertices;

		class_5596(String label, int primitiveVertices) {
			this.label = label;
			this.primitiveVertices = primitiveVertices;
		}

		/** Index count for a vertex count: quads take 6 indices per 4 vertices. */
		public int method_31973(int vertices) {
			return this == field_27382 ? vertices / 4 * 6 : vertices;
		}
	}

	/** Index type: 16 or 32 bit. */
	public enum class_5595 {
		SHORT(2),
		INT(4);

		public final int bytes;

		class_5595(int bytes) {
			this.bytes = bytes;
		}

		/** Smallest type that can address the given number of vertices. */
		public static class_5595 method_31972(int vertices) {
			return vertices > 0xFFFF ? INT : SHORT;
		}
	}
}
