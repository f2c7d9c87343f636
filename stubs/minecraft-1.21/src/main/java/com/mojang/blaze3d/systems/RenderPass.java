// Stand-in for Minecraft 1.21 blaze3d RenderPass: records pipeline, samplers, uniforms, buffers and each drawIndexed (with checks).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_10799;

/**
 * Nothing here reaches a GPU: each drawIndexed becomes one text line, with any binding errors
 * appended, handed to the device's recordDraw.
 */
public class RenderPass implements AutoCloseable {
	private final GpuDevice device;
	private final String label;
	private final Map<String, GpuTextureView> samplers = new LinkedHashMap<>();
	private final Map<String, GpuBufferSlice> uniforms = new LinkedHashMap<>();
	private RenderPipeline pipeline, program;
	private GpuBuffer vertices, indices;
	private VertexFormat.class_5595 indexType;
	private boolean closed;

	RenderPass(GpuDevice device, String label) {
		this.device = device;
		this.label = label;
	}

	public void setPipeline(RenderPipeline pipeline) {
		this.pipeline = pipeline;
		this.program = RenderSystem.programs.apply(pipeline);
	}

	public void bindSampler(String name, GpuTextureView view) {
		samplers.put(name, view);
	}

	public void setUniform(String name, GpuBufferSlice slice) {
		uniforms.put(name, slice);
	}

	/**
	 * The slot is ignored and a single vertex buffer is kept, whereas the game binds the buffer to
	 * the given slot.
	 */
	public void setVertexBuffer(int slot, GpuBuffer buffer) {
		vertices = buffer;
	}

	public void setIndexBuffer(GpuBuffer buffer, VertexFormat.class_5595 type) {
		indices = buffer;
		indexType = type;
	}

	/**
	 * The instance count is ignored; the game draws that many instances.
	 */
	public void drawIndexed(int baseVertex, int firstIndex, int indexCount, int instances) {
		List<String> errors = new ArrayList<>();
		if (closed) errors.add("pass closed");
		if (pipeline == null) {
			errors.add("no pipeline");
			device.recordDraw("none", "draw \"" + label + "\" ERROR: no pipeline", "indices", indexCount);
			return;
		}
		if (!class_10799.method_97081(pipeline)) errors.add("pipeline not registered");
		for (String sampler : pipeline.getSamplers()) if (samplers.get(sampler) == null) errors.add("sampler " + sampler + " unbound");
		for (RenderPipeline.UniformDescription uniform : pipeline.getUniforms()) if (uniforms.get(uniform.name()) == null) errors.add("uniform " + uniform.name() + " unset");
		int maxIndex = -1;
		if (indices == null || indices.isClosed()) errors.add("index buffer missing or closed");
		else if ((long) (firstIndex + indexCount) * indexType.bytes > indices.size()) errors.add("index range beyond buffer");
		else for (int i = firstIndex; i < firstIndex + indexCount; i++) {
			int at = i * indexType.bytes;
			maxIndex = Math.max(maxIndex, indexType == VertexFormat.class_5595.SHORT ? Short.toUnsignedInt(indices.data.getShort(at)) : indices.data.getInt(at));
		}
		int vertexCount = maxIndex + 1;
		int vertexSize = pipeline.getVertexFormat().getVertexSize();
		if (vertices == null || vertices.isClosed()) errors.add("vertex buffer missing or closed");
		else if ((long) (baseVertex + vertexCount) * vertexSize > vertices.size()) errors.add("indices reach past the vertex buffer");
		VertexFormat.class_5596 mode = pipeline.getVertexFormatMode();
		boolean quads = mode == VertexFormat.class_5596.field_27382;
		long units = quads ? indexCount / 6 : indexCount / 2;
		String unit = quads ? "quads" : "lines";
		StringBuilder line = new StringBuilder("draw \"").append(label).append("\" ").append(pipeline.getLocation())
			.append(' ').append(mode.label).append(" indices=").append(indexCount).append(' ').append(unit).append('=').append(units)
			.append(" vertices=").append(vertexCount);
		int uv2 = pipeline.getVertexFormat().getElements().indexOf(com.mojang.blaze3d.vertex.VertexFormatElement.UV2);
		if (uv2 >= 0 && errors.isEmpty() && vertexCount > 0) {
			int low = 15, high = 0, at = pipeline.getVertexFormat().getOffset(com.mojang.blaze3d.vertex.VertexFormatElement.UV2);
			for (int v = baseVertex; v < baseVertex + vertexCount; v++) {
				int block = (vertices.data.getShort(v * vertexSize + at) & 0xFFFF) >> 4;
				low = Math.min(low, block);
				high = Math.max(high, block);
			}
			line.append(" blocklight=").append(low).append('-').append(high);
		}
		if (program != pipeline) line.append(" program=").append(String.valueOf(program == null ? null : program.getLocation()));
		if (!samplers.isEmpty()) {
			line.append(" samplers=");
			samplers.forEach((name, view) -> line.append(name).append(':').append(view.texture().label()).append(','));
			line.setLength(line.length() - 1);
		}
		if (!errors.isEmpty()) line.append(" ERROR: ").append(String.join("; ", errors));
		device.recordDraw(String.valueOf(pipeline.getLocation()), line.toString(), unit, units);
	}

	@Override
	public void close() {
		// Closing only marks the pass, so later draws report an error; the game's close ends the
		// pass.
		closed = true;
	}
}
