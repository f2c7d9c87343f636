// Stand-in for Iris ShadowRenderer: the shadow pass before the main pass (entities submitted, features drawn with shadow programs).
package net.irisshaders.iris.shadows;

import com.mojang.blaze3d.systems.RenderSystem;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.minecraft.class_11661;
import net.minecraft.class_11684;
import net.minecraft.class_12075;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4599;
import net.minecraft.class_4604;
import net.minecraft.class_97003;
import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector3f;

public class ShadowRenderer {
	private static final Matrix4f SUN_VIEW = new Matrix4f().setLookAlong(new Vector3f(0.3f, -1f, 0.2f).normalize(), new Vector3f(0, 0, 1));
	private final IrisRenderingPipeline pipeline;
	private final class_4599 renderBuffers = new class_4599();
	private final class_11684 features = new class_11684(new class_11661(), renderBuffers);

	public ShadowRenderer(IrisRenderingPipeline pipeline) {
		this.pipeline = pipeline;
	}

	/** Runs the shadow pass for the camera with the shadow view as model-view. */
	public void frame(class_4184 camera) {
		class_12075 cameraState = new class_12075();
		cameraState.field_63078 = camera.method_19326();
		Matrix4fStack modelView = RenderSystem.getModelViewStack();
		RenderSystem.getDevice().note("iris shadow pass: begin");
		ShadowRenderingState.rendering = true;
		modelView.pushMatrix();
		try {
			modelView.set(SUN_VIEW);
			renderShadows(cameraState);
		} finally {
			modelView.popMatrix();
			ShadowRenderingState.rendering = false;
			RenderSystem.getDevice().note("iris shadow pass: end");
		}
	}

	/** Locals in order: shadow view, shadow frustum, buffers, feature dispatcher; casters are submitted, then the features drawn and the batch ended. */
	public void renderShadows(class_12075 cameraState) {
		Matrix4f shadowView = new Matrix4f(SUN_VIEW);
		class_4604 frustum = new class_4604(shadowView, new Matrix4f().ortho(-160, 160, -160, 160, -256, 256));
		class_4599 buffers = renderBuffers;
		class_11684 dispatcher = features;
		frustum.method_97192(cameraState.field_63078.field_1352, cameraState.field_63078.field_1351, cameraState.field_63078.field_1350);
		renderEntities(dispatcher.method_73003(), cameraState, frustum);
		dispatcher.method_73002();
		buffers.method_23000().method_22993();
	}

	/** The camera player casts a shadow when its box is in the shadow frustum. */
	private void renderEntities(class_11661 storage, class_12075 cameraState, class_4604 frustum) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null || !frustum.method_23093(client.field_1724.method_5829())) return;
		class_97003 state = client.method_1561().method_72977(client.field_1724, 1f);
		client.method_1561().method_72976(state, cameraState, state.field_53325 - cameraState.field_63078.field_1352, state.field_53326 - cameraState.field_63078.field_1351,
			state.field_53327 - cameraState.field_63078.field_1350, new class_4587(), storage);
	}
}
