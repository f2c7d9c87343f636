// Stand-in for Minecraft 1.21 BufferBuilder (intermediary class_287): writes vertices of a format into native memory and builds a mesh.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;
import org.lwjgl.system.MemoryUtil;

public class class_287 implements class_4588 {
	/** How the buffer source makes its buffers (a shader pack mod installs its own). */
	public static Factory field_97071 = class_287::new;
	private final class_9799 memory;
	private final VertexFormat.class_5596 mode;
	private final VertexFormat format;
	private long vertex;
	private int count;

	public class_287(class_9799 memory, VertexFormat.class_5596 mode, VertexFormat format) {
		this.memory = memory;
		this.mode = mode;
		this.format = format;
	}

	private long at(String attribute) {
		int index = format.getElementAttributeNames().indexOf(attribute);
		return index < 0 || count == 0 ? 0 : vertex + format.getOffset(format.getElements().get(index));
	}

	@Override
	public class_4588 method_22912(float x, float y, float z) {
		vertex = memory.method_60808(format.getVertexSize());
		// Attributes never set stay zero here, while Minecraft's BufferBuilder throws when a
		// vertex is left with required elements missing.
		MemoryUtil.memSet(vertex, 0, format.getVertexSize());
		count++;
		long p = at("Position");
		MemoryUtil.memPutFloat(p, x);
		MemoryUtil.memPutFloat(p + 4, y);
		MemoryUtil.memPutFloat(p + 8, z);
		return this;
	}

	@Override
	public class_4588 method_1336(int r, int g, int b, int a) {
		long p = at("Color");
		if (p != 0) MemoryUtil.memPutInt(p, r & 0xFF | (g & 0xFF) << 8 | (b & 0xFF) << 16 | a << 24);
		return this;
	}

	@Override
	public class_4588 method_22913(float u, float v) {
		long p = at("UV0");
		if (p != 0) {
			MemoryUtil.memPutFloat(p, u);
			MemoryUtil.memPutFloat(p + 4, v);
		}
		return this;
	}

	private class_4588 shorts(String attribute, int u, int v) {
		long p = at(attribute);
		if (p != 0) {
			MemoryUtil.memPutShort(p, (short) u);
			MemoryUtil.memPutShort(p + 2, (short) v);
		}
		return this;
	}

	@Override
	public class_4588 method_60796(int u, int v) {
		return shorts("UV1", u, v);
	}

	@Override
	public class_4588 method_22921(int block, int sky) {
		return shorts("UV2", block, sky);
	}

	@Override
	public class_4588 method_22914(float x, float y, float z) {
		long p = at("Normal");
		if (p != 0) {
			MemoryUtil.memPutByte(p, (byte) (x * 127));
			MemoryUtil.memPutByte(p + 1, (byte) (y * 127));
			MemoryUtil.memPutByte(p + 2, (byte) (z * 127));
		}
		return this;
	}

	/** The written vertices as a mesh, or null if none were written. */
	public class_9801 method_97070() {
		if (count == 0) return null;
		return new class_9801(memory.method_60807(), new class_9801.class_4574(format, count, mode.method_31973(count), mode,
			VertexFormat.class_5595.method_31972(count)));
	}

	@FunctionalInterface
	public interface Factory {
		class_287 create(class_9799 memory, VertexFormat.class_5596 mode, VertexFormat format);
	}
}
