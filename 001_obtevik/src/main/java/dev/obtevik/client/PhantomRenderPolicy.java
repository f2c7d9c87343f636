package dev.obtevik.client;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11515;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_4587;

/** Render pipelines, layer split and block placement used by the ghost renderer. */
@Environment(EnvType.CLIENT)
public final class PhantomRenderPolicy {
	private PhantomRenderPolicy() {
	}

	/**
	 * A new, unregistered pipeline for the quads PhantomMeshWriter writes (position, colour,
	 * texture, lightmap as quads). The opaque one takes solid and cutout quads in one mesh, so it
	 * discards as vanilla cutout does; the translucent one blends like translucent terrain.
	 */
	public static RenderPipeline textured(boolean translucent) {
		RenderPipeline.Builder builder = RenderPipeline.builder()
			.withLocation(class_2960.method_60655("phantom_builder", translucent ? "pipeline/preview_translucent" : "pipeline/preview"))
			.withVertexShader(class_2960.method_60656("core/terrain"))
			.withFragmentShader(class_2960.method_60656("core/terrain"))
			.withSampler("Sampler0")
			.withSampler("Sampler2")
			.withUniform("DynamicTransforms", UniformType.UNIFORM_BUFFER)
			.withUniform("Projection", UniformType.UNIFORM_BUFFER)
			.withUniform("Fog", UniformType.UNIFORM_BUFFER)
			.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
			.withVertexFormat(class_290.field_20888, VertexFormat.class_5596.field_27382);
		if (translucent) builder.withBlend(BlendFunction.TRANSLUCENT);
		else builder.withShaderDefine("ALPHA_CUTOUT", 0.1F);
		return builder.build();
	}

	/** A new, unregistered pipeline for coloured debug lines, blended and without depth writes. */
	public static RenderPipeline outlines() {
		return RenderPipeline.builder()
			.withLocation(class_2960.method_60655("phantom_builder", "pipeline/outlines"))
			.withVertexShader(class_2960.method_60656("core/position_color"))
			.withFragmentShader(class_2960.method_60656("core/position_color"))
			.withUniform("DynamicTransforms", UniformType.UNIFORM_BUFFER)
			.withUniform("Projection", UniformType.UNIFORM_BUFFER)
			.withBlend(BlendFunction.TRANSLUCENT)
			.withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
			.withDepthWrite(false)
			.withCull(false)
			.withVertexFormat(class_290.field_1576, VertexFormat.class_5596.field_29344)
			.build();
	}

	/** Translucent and tripwire quads are sorted and blended; solid and cutout ones are not. */
	public static boolean translucent(class_11515 layer) {
		return layer == class_11515.field_60926 || layer == class_11515.field_60927;
	}

	/** Moves the pose to the block, relative to the camera; callers push and pop. */
	public static void translate(class_4587 pose, class_2338 pos, class_243 camera) {
		pose.method_22904(pos.method_10263() - camera.field_1352, pos.method_10264() - camera.field_1351,
			pos.method_10260() - camera.field_1350);
	}
}
