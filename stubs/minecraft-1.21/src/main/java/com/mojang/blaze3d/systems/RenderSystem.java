// Stand-in for Minecraft 1.21 blaze3d RenderSystem: the recording device, matrices, projection, fog, shared index buffers and dynamic uniforms.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_10366;
import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Matrix4fc;
import org.joml.Vector3fc;
import org.joml.Vector4fc;

/**
 * The game's RenderSystem checks that calls come from the render thread; this one has no thread
 * checks and records through one static device made at class load.
 */
public final class RenderSystem {
	private static final GpuDevice DEVICE = new GpuDevice();
	private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
	private static final Map<VertexFormat.class_5596, class_5590> SEQUENTIAL = new EnumMap<>(VertexFormat.class_5596.class);
	private static final DynamicUniforms DYNAMIC = new DynamicUniforms();
	private static GpuBufferSlice projection = floats("Projection", new Matrix4f().get(new float[16]));
	private static class_10366 projectionType = class_10366.PERSPECTIVE;
	private static GpuBufferSlice fog = floats("Fog", new float[8]);
	private static final GpuBufferSlice GLOBALS = floats("Globals", new float[4]);

	/** Shader program actually used for a pipeline (a shader pack mod swaps programs here). */
	public static java.util.function.UnaryOperator<com.mojang.blaze3d.pipeline.RenderPipeline> programs = p -> p;

	private RenderSystem() {
	}

	public static GpuDevice getDevice() {
		return DEVICE;
	}

	/** The last finished frame's draw summary (printed by the console's {@code draws} command). */
	public static List<String> drawSummary() {
		return DEVICE.lastFrame();
	}

	/** Ends the frame being recorded. */
	public static void endFrame() {
		DEVICE.endFrame();
	}

	public static class_5590 getSequentialBuffer(VertexFormat.class_5596 mode) {
		return SEQUENTIAL.computeIfAbsent(mode, class_5590::new);
	}

	public static DynamicUniforms getDynamicUniforms() {
		return DYNAMIC;
	}

	public static Matrix4f getModelViewMatrix() {
		return MODEL_VIEW;
	}

	public static Matrix4fStack getModelViewStack() {
		return MODEL_VIEW;
	}

	public static GpuBufferSlice getProjectionMatrixBuffer() {
		return projection;
	}

	public static void setProjectionMatrix(GpuBufferSlice slice, class_10366 type) {
		projection = slice;
		projectionType = type;
	}

	public static class_10366 getProjectionType() {
		return projectionType;
	}

	public static GpuBufferSlice getShaderFog() {
		return fog;
	}

	public static void setShaderFog(GpuBufferSlice slice) {
		fog = slice;
	}

	public static void bindDefaultUniforms(RenderPass pass) {
		pass.setUniform("Projection", projection);
		pass.setUniform("Fog", fog);
		pass.setUniform("Globals", GLOBALS);
	}

	/** A uniform block holding the given floats (projection matrices, fog). */
	public static GpuBufferSlice floats(String label, float... values) {
		ByteBuffer data = ByteBuffer.allocate(values.length * 4).order(ByteOrder.nativeOrder());
		for (float value : values) data.putFloat(value);
		GpuBuffer buffer = new GpuBuffer(null, label, 128, data.flip());
		return new GpuBufferSlice(buffer, 0, buffer.size());
	}

	/** Shared index buffer for a draw mode: quads as (0,1,2,2,3,0)+4k, lines as 0,1,2,... */
	public static final class class_5590 {
		private final VertexFormat.class_5596 mode;
		private GpuBuffer buffer;
		private VertexFormat.class_5595 type = VertexFormat.class_5595.SHORT;
		private int capacity;

		class_5590(VertexFormat.class_5596 mode) {
			this.mode = mode;
		}

		public GpuBuffer method_68274(int indices) {
			if (buffer == null || indices > capacity) {
				capacity = Math.max(indices, capacity * 2);
				capacity += mode == VertexFormat.class_5596.field_27382 ? (6 - capacity % 6) % 6 : 0;
				int vertices = mode == VertexFormat.class_5596.field_27382 ? capacity / 6 * 4 : capacity;
				type = VertexFormat.class_5595.method_31972(vertices);
				ByteBuffer data = ByteBuffer.allocate(capacity * type.bytes).order(ByteOrder.nativeOrder());
				int[] quad = {0, 1, 2, 2, 3, 0};
				for (int i = 0; i < capacity; i++) {
					int index = mode == VertexFormat.class_5596.field_27382 ? i / 6 * 4 + quad[i % 6] : i;
					if (type == VertexFormat.class_5595.SHORT) data.putShort((short) index);
					else data.putInt(index);
				}
				buffer = new GpuBuffer(null, "Sequential " + mode.label, 64, data.flip());
			}
			return buffer;
		}

		public VertexFormat.class_5595 method_31924() {
			return type;
		}
	}

	/** Per-draw transform uniforms (DynamicTransforms: model-view, colour, model offset, texture matrix, line width). */
	public static final class DynamicUniforms {
		/**
		 * Each call allocates a fresh buffer, whereas the game writes these transforms into a
		 * shared per-frame ring buffer.
		 */
		public GpuBufferSlice method_71106(Matrix4fc modelView, Vector4fc color, Vector3fc offset, Matrix4fc texture, float lineWidth) {
			float[] values = new float[16 + 4 + 4 + 16 + 4];
			modelView.get(values, 0);
			values[16] = color.x();
			values[17] = color.y();
			values[18] = color.z();
			values[19] = color.w();
			values[20] = offset.x();
			values[21] = offset.y();
			values[22] = offset.z();
			texture.get(values, 24);
			values[40] = lineWidth;
			return floats("DynamicTransforms", values);
		}
	}
}
