// Stand-in for Minecraft 1.21 MeshData / BuiltBuffer (intermediary class_9801): built vertices, optional sorted indices and draw state.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;
import java.nio.ByteBuffer;
import org.joml.Vector3f;
import org.lwjgl.system.MemoryUtil;

public class class_9801 implements AutoCloseable {
	private final class_9799.Result vertices;
	private final class_4574 drawState;
	private class_9799.Result indices;

	public class_9801(class_9799.Result vertices, class_4574 drawState) {
		this.vertices = vertices;
		this.drawState = drawState;
	}

	public class_4574 method_60822() {
		return drawState;
	}

	public ByteBuffer method_60818() {
		return vertices.byteBuffer();
	}

	public ByteBuffer method_60821() {
		return indices == null ? null : indices.byteBuffer();
	}

	/** Sorts the quads with the sorter and writes an index buffer for that order into {@code scratch}. */
	public void method_60819(class_9799 scratch, class_8251 sorter) {
		// Unlike the game's method, this one returns no sort state and never checks that the mode
		// is quads; it treats every four vertices as a quad.
		VertexFormat format = drawState.comp_749();
		int stride = format.getVertexSize(), position = format.getOffset(VertexFormatElement.POSITION);
		ByteBuffer data = method_60818();
		Vector3f[] centres = new Vector3f[drawState.comp_750() / 4];
		for (int quad = 0; quad < centres.length; quad++) {
			Vector3f centre = centres[quad] = new Vector3f();
			for (int corner = 0; corner < 4; corner++) {
				int at = (quad * 4 + corner) * stride + position;
				centre.add(data.getFloat(at), data.getFloat(at + 4), data.getFloat(at + 8));
			}
			centre.div(4);
		}
		boolean small = drawState.comp_753() == VertexFormat.class_5595.SHORT;
		int[] pattern = {0, 1, 2, 2, 3, 0};
		for (int quad : sorter.method_97101(centres)) {
			for (int corner : pattern) {
				long address = scratch.method_60808(small ? 2 : 4);
				if (small) MemoryUtil.memPutShort(address, (short) (quad * 4 + corner));
				else MemoryUtil.memPutInt(address, quad * 4 + corner);
			}
		}
		if (indices != null) indices.close();
		indices = scratch.method_60807();
	}

	@Override
	public void close() {
		vertices.close();
		if (indices != null) indices.close();
	}

	/** Draw state: format, vertex count, index count, mode, index type. */
	public record class_4574(VertexFormat comp_749, int comp_750, int comp_751, VertexFormat.class_5596 comp_752, VertexFormat.class_5595 comp_753) {
	}
}
