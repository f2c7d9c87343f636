/*
 * Builds a render pipeline under its own phantom_builder location by copying
 * class_10799.field_56897 setting by setting, plus a class_1921 render type that draws with it.
 * initialize registers the pipeline through a mixin accessor, and matches recognises it by
 * location alone.
 */
package dev.obtevik.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import dev.obtevik.mixin.client.RenderPipelinesAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

@Environment(EnvType.CLIENT)
public final class PhantomShaderGlass {
	private static final class_2960 LOCATION = class_2960.method_60655("phantom_builder", "pipeline/shader_glass");

	@Environment(EnvType.CLIENT)
	private static final class Resources {
		/**
		 * Holder class: the JVM builds PIPELINE and TYPE on first access to Resources, not when
		 * the outer class loads.
		 */
		static final RenderPipeline PIPELINE = copyFeaturePipeline(class_10799.field_56897);
		static final class_1921 TYPE = class_1921.method_24049(
			"phantom_shader_glass",
			786432,
			false,
			true,
			PIPELINE,
			class_1921.class_4688.method_23598()
				.method_34577(class_4668.field_21376)
				.method_23608(class_4668.field_21383)
				.method_23617(false)
		);
	}

	public static void initialize() {
		RenderPipelinesAccessor.obteVik$register(Resources.PIPELINE);
	}

	public static boolean matches(RenderPipeline pipeline) {
		return pipeline.getLocation().equals(LOCATION);
	}

	public static RenderPipeline pipeline() {
		return Resources.PIPELINE;
	}

	public static class_1921 renderType() {
		return Resources.TYPE;
	}

	/** Copies shaders, fixed-function state, samplers, uniforms, blending and defines under this pipeline's location. */
	public static RenderPipeline copyFeaturePipeline(RenderPipeline source) {
		// Replacing the source's location is what lets matches tell the copy apart from the source
		// pipeline.
		RenderPipeline.Builder builder = RenderPipeline.builder()
			.withLocation(LOCATION)
			.withVertexShader(source.getVertexShader())
			.withFragmentShader(source.getFragmentShader())
			.withDepthTestFunction(source.getDepthTestFunction())
			.withDepthWrite(source.isWriteDepth())
			.withCull(source.isCull())
			.withColorWrite(source.isWriteColor(), source.isWriteAlpha())
			.withPolygonMode(source.getPolygonMode())
			.withColorLogic(source.getColorLogic())
			.withDepthBias(source.getDepthBiasScaleFactor(), source.getDepthBiasConstant())
			.withVertexFormat(source.getVertexFormat(), source.getVertexFormatMode());
		// Samplers, uniforms and blending are added after the fixed state; blending is copied only
		// when the source has one.
		source.getSamplers().forEach(builder::withSampler);
		for (RenderPipeline.UniformDescription uniform : source.getUniforms()) {
			builder.withUniform(uniform.name(), uniform.type());
		}
		source.getBlendFunction().ifPresent(builder::withBlend);
		// A value that parses as an integer is re-added as an int; anything else is parsed as a
		// float, so 1 stays an int and 1.5 becomes a float, and a value that is neither throws
		// NumberFormatException.
		source.getShaderDefines().comp_3103().forEach((key, value) -> {
			try {
				builder.withShaderDefine(key, Integer.parseInt(value));
			} catch (NumberFormatException ignored) {
				builder.withShaderDefine(key, Float.parseFloat(value));
			}
		});
		// The second define collection is passed through to withShaderDefine unchanged.
		source.getShaderDefines().comp_3104().forEach(builder::withShaderDefine);
		return builder.build();
	}
}
