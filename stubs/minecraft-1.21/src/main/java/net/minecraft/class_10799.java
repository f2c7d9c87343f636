// Stand-in for Minecraft 1.21 RenderPipelines (intermediary class_10799): the registered vanilla pipelines; register (mixin invoker target) records a pipeline as known.
package net.minecraft;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Builds a handful of block, entity, line and overlay pipelines from shared base and terrain
 * builders, and registers each into an identity set, so method_97081 recognises only those exact
 * objects, not an equal pipeline built elsewhere.
 */
public class class_10799 {
	private static final Set<RenderPipeline> REGISTERED = Collections.newSetFromMap(new IdentityHashMap<>());
	public static final RenderPipeline SOLID = method_97080(terrain("solid", "terrain").build());
	public static final RenderPipeline CUTOUT_MIPPED = method_97080(terrain("cutout_mipped", "terrain").withShaderDefine("ALPHA_CUTOUT", 0.5f).build());
	public static final RenderPipeline CUTOUT = method_97080(terrain("cutout", "terrain").withShaderDefine("ALPHA_CUTOUT", 0.1f).build());
	/** Translucent terrain. */
	public static final RenderPipeline field_56895 = method_97080(terrain("translucent", "terrain").withBlend(BlendFunction.TRANSLUCENT).build());
	/** Translucent moving block. */
	public static final RenderPipeline field_56897 = method_97080(terrain("translucent_moving_block", "rendertype_translucent_moving_block")
		.withBlend(BlendFunction.TRANSLUCENT).build());
	public static final RenderPipeline ENTITY = method_97080(base("entity_cutout", "rendertype_entity_cutout", class_290.ENTITY, VertexFormat.class_5596.field_27382)
		.withSampler("Sampler0").withSampler("Sampler2").withShaderDefine("ALPHA_CUTOUT", 0.1f).build());
	public static final RenderPipeline SHADOW = method_97080(base("entity_shadow", "rendertype_entity_shadow", class_290.ENTITY, VertexFormat.class_5596.field_27382)
		.withSampler("Sampler0").withBlend(BlendFunction.TRANSLUCENT).withDepthWrite(false).build());
	public static final RenderPipeline LINES = method_97080(base("lines", "position_color", class_290.field_1576, VertexFormat.class_5596.field_29344)
		.withBlend(BlendFunction.TRANSLUCENT).withDepthWrite(false).withCull(false).build());
	public static final RenderPipeline SCREEN_OVERLAY = method_97080(base("screen_overlay", "position_color", class_290.field_1576, VertexFormat.class_5596.field_27382)
		.withBlend(BlendFunction.TRANSLUCENT).withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST).withDepthWrite(false).build());

	private static RenderPipeline.Builder base(String name, String shader, VertexFormat format, VertexFormat.class_5596 mode) {
		return RenderPipeline.builder()
			.withLocation(class_2960.method_60656("pipeline/" + name))
			.withVertexShader(class_2960.method_60656("core/" + shader))
			.withFragmentShader(class_2960.method_60656("core/" + shader))
			.withUniform("DynamicTransforms", UniformType.UNIFORM_BUFFER)
			.withUniform("Projection", UniformType.UNIFORM_BUFFER)
			.withUniform("Fog", UniformType.UNIFORM_BUFFER)
			.withVertexFormat(format, mode);
	}

	private static RenderPipeline.Builder terrain(String name, String shader) {
		return base(name, shader, class_290.BLOCK, VertexFormat.class_5596.field_27382).withSampler("Sampler0").withSampler("Sampler2");
	}

	/** register: remembers the pipeline as known (mixin invoker target). */
	private static RenderPipeline method_97080(RenderPipeline pipeline) {
		REGISTERED.add(pipeline);
		return pipeline;
	}

	/** Whether the pipeline went through register. */
	public static boolean method_97081(RenderPipeline pipeline) {
		return REGISTERED.contains(pipeline);
	}
}
