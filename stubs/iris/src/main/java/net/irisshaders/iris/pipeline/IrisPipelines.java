// Stand-in for Iris IrisPipelines: the pack program that replaces a vanilla pipeline (shadow or gbuffers, per phase), cached by name.
package net.irisshaders.iris.pipeline;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.HashMap;
import java.util.Map;
import net.irisshaders.iris.shadows.ShadowRenderingState;
import net.minecraft.class_2960;

public final class IrisPipelines {
	private static final Map<String, RenderPipeline> PROGRAMS = new HashMap<>();

	/** Program for the pipeline: "iris:<shadow|gbuffers>/<path>", or the translucent terrain program in that phase. */
	public static RenderPipeline getPipeline(IrisRenderingPipeline iris, RenderPipeline pipeline) {
		String path = pipeline.getLocation().toString().replace(':', '/');
		if (iris.getPhase() == WorldRenderingPhase.TERRAIN_TRANSLUCENT) path = "terrain_translucent";
		String name = (ShadowRenderingState.areShadowsCurrentlyBeingRendered() ? "shadow/" : "gbuffers/") + path;
		return PROGRAMS.computeIfAbsent(name, n -> RenderPipeline.builder()
			.withLocation(class_2960.method_60655("iris", n))
			.withVertexFormat(pipeline.getVertexFormat(), pipeline.getVertexFormatMode())
			.build());
	}
}
