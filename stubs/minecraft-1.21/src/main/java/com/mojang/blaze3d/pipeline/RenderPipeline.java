// Stand-in for Minecraft 1.21 blaze3d RenderPipeline: shaders, fixed-function state, samplers, uniforms and vertex layout of a draw.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.platform.LogicOp;
import com.mojang.blaze3d.platform.PolygonMode;
import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.*;
import net.minecraft.class_2960;

public class RenderPipeline {
	private final Builder b;

	private RenderPipeline(Builder b) {
		this.b = b;
	}

	public static Builder builder() {
		return new Builder();
	}

	public record UniformDescription(String name, UniformType type) {
	}

	/** comp_3103: defines with values, comp_3104: flags. */
	public record Defines(Map<String, String> comp_3103, Set<String> comp_3104) {
	}

	public class_2960 getLocation() { return b.location; }
	public class_2960 getVertexShader() { return b.vertexShader; }
	public class_2960 getFragmentShader() { return b.fragmentShader; }
	public DepthTestFunction getDepthTestFunction() { return b.depthTest; }
	public boolean isWriteDepth() { return b.writeDepth; }
	public boolean isCull() { return b.cull; }
	public boolean isWriteColor() { return b.writeColor; }
	public boolean isWriteAlpha() { return b.writeAlpha; }
	public PolygonMode getPolygonMode() { return b.polygonMode; }
	public LogicOp getColorLogic() { return b.colorLogic; }
	public float getDepthBiasScaleFactor() { return b.biasScale; }
	public float getDepthBiasConstant() { return b.biasConstant; }
	public VertexFormat getVertexFormat() { return b.format; }
	public VertexFormat.class_5596 getVertexFormatMode() { return b.mode; }
	public List<String> getSamplers() { return List.copyOf(b.samplers); }
	public List<UniformDescription> getUniforms() { return List.copyOf(b.uniforms); }
	public Optional<BlendFunction> getBlendFunction() { return Optional.ofNullable(b.blend); }
	public Defines getShaderDefines() { return new Defines(Map.copyOf(b.defines), Set.copyOf(b.flags)); }

	@Override
	public String toString() {
		return String.valueOf(b.location);
	}

	public static final class Builder implements Cloneable {
		private class_2960 location, vertexShader, fragmentShader;
		private DepthTestFunction depthTest = DepthTestFunction.LEQUAL_DEPTH_TEST;
		private boolean writeDepth = true, cull = true, writeColor = true, writeAlpha = true;
		private PolygonMode polygonMode = PolygonMode.FILL;
		private LogicOp colorLogic = LogicOp.NONE;
		private float biasScale, biasConstant;
		private VertexFormat format;
		private VertexFormat.class_5596 mode;
		private BlendFunction blend;
		private List<String> samplers = new ArrayList<>();
		private List<UniformDescription> uniforms = new ArrayList<>();
		private Map<String, String> defines = new LinkedHashMap<>();
		private Set<String> flags = new LinkedHashSet<>();

		public Builder withLocation(class_2960 location) { this.location = location; return this; }
		public Builder withVertexShader(class_2960 shader) { this.vertexShader = shader; return this; }
		public Builder withFragmentShader(class_2960 shader) { this.fragmentShader = shader; return this; }
		public Builder withDepthTestFunction(DepthTestFunction f) { this.depthTest = f; return this; }
		public Builder withDepthWrite(boolean write) { this.writeDepth = write; return this; }
		public Builder withCull(boolean cull) { this.cull = cull; return this; }
		public Builder withColorWrite(boolean color, boolean alpha) { this.writeColor = color; this.writeAlpha = alpha; return this; }
		public Builder withPolygonMode(PolygonMode mode) { this.polygonMode = mode; return this; }
		public Builder withColorLogic(LogicOp op) { this.colorLogic = op; return this; }
		public Builder withDepthBias(float scale, float constant) { this.biasScale = scale; this.biasConstant = constant; return this; }
		public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) { this.format = format; this.mode = mode; return this; }
		public Builder withSampler(String name) { samplers.add(name); return this; }
		public Builder withUniform(String name, UniformType type) { uniforms.add(new UniformDescription(name, type)); return this; }
		public Builder withBlend(BlendFunction blend) { this.blend = blend; return this; }
		public Builder withShaderDefine(String key, int value) { defines.put(key, Integer.toString(value)); return this; }
		public Builder withShaderDefine(String key, float value) { defines.put(key, Float.toString(value)); return this; }
		public Builder withShaderDefine(String flag) { flags.add(flag); return this; }

		public RenderPipeline build() {
			// Needs only a location and a vertex format with a mode, while the real builder also
			// throws when the vertex or fragment shader is missing.
			if (location == null || format == null || mode == null) throw new IllegalStateException("Pipeline needs a location and a vertex format");
			try {
				Builder copy = (Builder) clone();
				copy.samplers = new ArrayList<>(samplers);
				copy.uniforms = new ArrayList<>(uniforms);
				copy.defines = new LinkedHashMap<>(defines);
				copy.flags = new LinkedHashSet<>(flags);
				return new RenderPipeline(copy);
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
