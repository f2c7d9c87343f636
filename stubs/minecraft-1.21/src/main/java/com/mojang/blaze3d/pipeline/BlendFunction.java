// Stand-in for Minecraft 1.21 blaze3d BlendFunction: a named blend mode of a pipeline.
package com.mojang.blaze3d.pipeline;

public record BlendFunction(String name) {
	public static final BlendFunction TRANSLUCENT = new BlendFunction("translucent");
}
