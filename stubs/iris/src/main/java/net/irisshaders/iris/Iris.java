// Stand-in for Iris: "pack in use" switch (system property iris.packInUse or setPackInUse), and the hooks into the game's frame, programs and buffers.
package net.irisshaders.iris;

import com.mojang.blaze3d.systems.RenderSystem;
import net.fabricmc.api.ClientModInitializer;
import net.irisshaders.iris.pipeline.IrisPipelines;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.shadows.ShadowRenderer;
import net.irisshaders.iris.vertices.IrisBufferBuilder;
import net.minecraft.class_287;
import net.minecraft.class_761;

public class Iris implements ClientModInitializer {
	public static final IrisRenderingPipeline PIPELINE = new IrisRenderingPipeline();
	private static Boolean packInUse;

	public static boolean isPackInUseQuick() {
		// Stub answer: setPackInUse, else the iris.packInUse system property; Iris itself checks
		// whether a shader pipeline is loaded.
		return packInUse != null ? packInUse : Boolean.getBoolean("iris.packInUse");
	}

	public static void setPackInUse(boolean inUse) {
		packInUse = inUse;
	}

	@Override
	public void onInitializeClient() {
		ShadowRenderer shadows = new ShadowRenderer(PIPELINE);
		class_761.field_97172 = camera -> {
			if (isPackInUseQuick()) shadows.frame(camera);
		};
		RenderSystem.programs = pipeline -> isPackInUseQuick() ? IrisPipelines.getPipeline(PIPELINE, pipeline) : pipeline;
		class_287.field_97071 = IrisBufferBuilder::new;
	}
}
