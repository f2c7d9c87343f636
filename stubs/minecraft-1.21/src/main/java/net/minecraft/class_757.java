// Stand-in for Minecraft 1.21 GameRenderer (intermediary class_757): owns the render side (camera, lightmap, textures, models, dispatchers, level renderer), picks the crosshair target and renders a frame.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import org.joml.Matrix4fStack;

public class class_757 {
	public final class_310 client;
	public final class_4184 camera = new class_4184();
	public final class_765 lightmap = new class_765();
	public final class_97112 textures = new class_97112();
	public final class_97113 atlases = new class_97113();
	public final class_1059 atlas = new class_1059(class_2960.method_60656("blocks"));
	public final class_1092 models = new class_1092(atlas);
	public final class_97114 blocks = new class_97114(models);
	public final class_97115 colors = new class_97115();
	public final class_97005 blockEntities = new class_97005();
	public final class_898 entities = new class_898();
	public final class_97006 target = new class_97006();
	public final class_11661 storage = new class_11661();
	public final class_4599 buffers = new class_4599();
	public final class_11684 features = new class_11684(storage, buffers);
	public final class_761 level = new class_761(this);
	public final ScreenEffectRenderer screenEffects = new ScreenEffectRenderer();

	public class_757(class_310 client) {
		this.client = client;
		textures.method_97103(class_1059.field_5275, atlas);
		atlases.method_97104(class_2960.method_60656("blocks"), atlas);
		models.method_97130();
	}

	public class_765 method_22974() {
		return lightmap;
	}

	public class_4184 method_19418() {
		return camera;
	}

	/** pick (mixin target): the per-frame crosshair pick, done by the client's ray cast. */
	public void method_97301(float tickDelta) {
		client.method_90005(tickDelta);
	}

	/** The world part of a frame: camera from the player, renderLevel, screen effects (the client closes the recorded frame). */
	public void method_97300(float tickDelta) {
		if (client.field_1687 != null && client.field_1724 != null) {
			camera.method_97190(client.field_1724, tickDelta);
			Matrix4fStack modelView = RenderSystem.getModelViewStack();
			modelView.pushMatrix();
			try {
				modelView.set(camera.method_97191());
				level.method_97170(camera, tickDelta);
				class_12075 cameraState = new class_12075();
				cameraState.field_63078 = camera.method_19326();
				screenEffects.submit(tickDelta, storage, playerState(), cameraState, true);
				features.method_73002();
				buffers.method_23000().method_22993();
			} finally {
				modelView.popMatrix();
			}
		}
	}

	/** What the camera is in: a solid block, water, fire or lava. */
	private PlayerRenderState playerState() {
		PlayerRenderState state = new PlayerRenderState();
		class_243 eye = camera.method_19326();
		class_2338 pos = new class_2338((int) Math.floor(eye.field_1352), (int) Math.floor(eye.field_1351), (int) Math.floor(eye.field_1350));
		class_2680 inside = client.field_1687.method_8320(pos);
		String path = class_4696.method_97107(inside);
		if (!inside.method_26194(client.field_1687, pos, class_3726.method_16194()).method_1110()) state.blockOverlay = inside;
		if (path.contains("water")) state.waterOverlay = class_2960.method_60656("textures/misc/underwater.png");
		String feet = class_4696.method_97107(client.field_1687.method_8320(client.field_1724.method_24515()));
		state.isOnFire = path.contains("fire") || path.contains("lava") || feet.contains("fire") || feet.contains("lava");
		return state;
	}
}
