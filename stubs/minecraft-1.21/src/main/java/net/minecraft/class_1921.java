// Stand-in for Minecraft 1.21 RenderLayer / RenderType (intermediary class_1921): a pipeline with its textures; draws built meshes through the recording device.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class class_1921 {
	private static final class_4688 TERRAIN = class_4688.method_23598().method_34577(class_4668.field_21376).method_23608(class_4668.field_21383).method_23617(true);
	private static final class_1921 SOLID = method_24049("solid", 4194304, true, false, class_10799.SOLID, TERRAIN);
	private static final class_1921 CUTOUT_MIPPED = method_24049("cutout_mipped", 4194304, true, false, class_10799.CUTOUT_MIPPED, TERRAIN);
	private static final class_1921 CUTOUT = method_24049("cutout", 786432, true, false, class_10799.CUTOUT, TERRAIN);
	public static final class_1921 ENTITY = method_24049("entity_cutout", 1536, true, false, class_10799.ENTITY, TERRAIN);
	public static final class_1921 SHADOW = method_24049("entity_shadow", 1536, false, false, class_10799.SHADOW,
		class_4688.method_23598().method_34577(class_4668.field_21376).method_23617(false));
	public static final class_1921 LINES = method_24049("lines", 1536, false, false, class_10799.LINES, class_4688.method_23598().method_23617(false));
	public static final class_1921 OVERLAY = method_24049("screen_overlay", 1536, false, false, class_10799.SCREEN_OVERLAY, class_4688.method_23598().method_23617(false));

	public final String name;
	public final int bufferSize;
	public final boolean sortOnUpload;
	public final RenderPipeline pipeline;
	private final class_4688 params;

	private class_1921(String name, int bufferSize, boolean sortOnUpload, RenderPipeline pipeline, class_4688 params) {
		this.name = name;
		this.bufferSize = bufferSize;
		this.sortOnUpload = sortOnUpload;
		this.pipeline = pipeline;
		this.params = params;
	}

	/**
	 * The crumbling flag is dropped here; Minecraft keeps it on the render type.
	 */
	public static class_1921 method_24049(String name, int bufferSize, boolean crumbling, boolean sortOnUpload, RenderPipeline pipeline, class_4688 params) {
		return new class_1921(name, bufferSize, sortOnUpload, pipeline, params);
	}

	public static class_1921 method_23577() {
		return SOLID;
	}

	public static class_1921 method_23579() {
		return CUTOUT_MIPPED;
	}

	public static class_1921 method_23581() {
		return CUTOUT;
	}

	/** Uploads the mesh (sorted first if this type sorts on upload) and draws it in one render pass into the main target. */
	public void method_97151(class_9801 mesh) {
		GpuDevice device = RenderSystem.getDevice();
		class_9801.class_4574 state = mesh.method_60822();
		try (class_9799 scratch = new class_9799(256); mesh) {
			if (sortOnUpload && state.comp_752() == VertexFormat.class_5596.field_27382) mesh.method_60819(scratch, RenderSystem.getProjectionType().method_65045());
			GpuBuffer vertices = device.createBuffer(() -> name, 32, mesh.method_60818());
			GpuBuffer own = mesh.method_60821() == null ? null : device.createBuffer(() -> name, 64, mesh.method_60821());
			RenderSystem.class_5590 shared = RenderSystem.getSequentialBuffer(state.comp_752());
			// The main framebuffer is always the target here, whereas in Minecraft the render
			// type's output target phase chooses it.
			class_97006 target = class_310.method_1551().method_1522();
			try (RenderPass pass = device.createCommandEncoder().createRenderPass(() -> "RenderType " + name, target.method_71639(), OptionalInt.empty(), target.method_71640(), OptionalDouble.empty())) {
				pass.setPipeline(pipeline);
				RenderSystem.bindDefaultUniforms(pass);
				pass.setUniform("DynamicTransforms", RenderSystem.getDynamicUniforms().method_71106(RenderSystem.getModelViewMatrix(), new Vector4f(1), new Vector3f(), new Matrix4f(), 1f));
				// Only each phase's sampler is bound; the other state that Minecraft's render
				// types set up and tear down around a draw is not applied.
				for (class_4668 phase : params.phases) pass.bindSampler(phase.sampler, phase.view.get());
				pass.setVertexBuffer(0, vertices);
				pass.setIndexBuffer(own != null ? own : shared.method_68274(state.comp_751()), own != null ? state.comp_753() : shared.method_31924());
				pass.drawIndexed(0, 0, state.comp_751(), 1);
			} finally {
				vertices.close();
				if (own != null) own.close();
			}
		}
	}

	@Override
	public String toString() {
		return "RenderType[" + name + "]";
	}

	/** Texture and lightmap phases of a render type. */
	public static final class class_4688 {
		final List<class_4668> phases;

		private class_4688(List<class_4668> phases) {
			this.phases = phases;
		}

		public static Builder method_23598() {
			return new Builder();
		}

		public static final class Builder {
			private final List<class_4668> phases = new ArrayList<>();

			/**
			 * Each builder call appends a phase, so calling one twice gives two phases, where
			 * Minecraft's builder replaces the earlier value.
			 */
			public Builder method_34577(class_4668 texture) {
				phases.add(texture);
				return this;
			}

			public Builder method_23608(class_4668 lightmap) {
				phases.add(lightmap);
				return this;
			}

			/** Builds; the flag (outline) is not used here. */
			public class_4688 method_23617(boolean outline) {
				return new class_4688(List.copyOf(phases));
			}
		}
	}
}
