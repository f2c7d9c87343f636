// Stand-in for Iris's extended buffer builder: counts the vertices written under each block material id and notes them in the frame summary.
package net.irisshaders.iris.vertices;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.class_287;
import net.minecraft.class_4588;
import net.minecraft.class_9799;
import net.minecraft.class_9801;

/**
 * Counts the vertices written under each block material id and, when the buffer is built, reports
 * the counts through the device's note and clears them; unlike Iris's own builder, it adds no
 * extra vertex attributes.
 */
public class IrisBufferBuilder extends class_287 implements BlockSensitiveBufferBuilder {
	private final Map<Integer, Integer> vertices = new TreeMap<>();
	private Integer block;

	public IrisBufferBuilder(class_9799 memory, VertexFormat.class_5596 mode, VertexFormat format) {
		super(memory, mode, format);
	}

	@Override
	public void beginBlock(int id, byte renderType, byte lightValue, int x, int y, int z) {
		if (block != null) throw new IllegalStateException("beginBlock without endBlock");
		block = id;
	}

	@Override
	public void endBlock() {
		block = null;
	}

	@Override
	public class_4588 method_22912(float x, float y, float z) {
		if (block != null) vertices.merge(block, 1, Integer::sum);
		return super.method_22912(x, y, z);
	}

	@Override
	public class_9801 method_97070() {
		if (!vertices.isEmpty()) RenderSystem.getDevice().note("iris block materials (id=vertices): " + vertices);
		vertices.clear();
		return super.method_97070();
	}
}
