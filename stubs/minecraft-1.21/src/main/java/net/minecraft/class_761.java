// Stand-in for Minecraft 1.21 LevelRenderer / WorldRenderer (intermediary class_761): renderLevel extracts, fires the Fabric world render events and draws entities, block entities and the block outline.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import org.joml.Matrix4f;

public class class_761 {
	/** Shadow pass a shader pack mod runs before the main pass (given the camera). */
	public static Consumer<class_4184> field_97172;
	private final class_757 renderer;

	public class_761(class_757 renderer) {
		this.renderer = renderer;
	}

	/** renderLevel (mixin target, HEAD and RETURN). */
	public void method_97170(class_4184 camera, float tickDelta) {
		class_310 client = class_310.method_1551();
		class_243 cam = camera.method_19326();
		// Field of view, aspect ratio and far plane are fixed here; the game takes the field of
		// view from the options, the aspect from the window size and the far plane from the render
		// distance.
		Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70), 16f / 9f, 0.05f, 1024f);
		RenderSystem.setProjectionMatrix(RenderSystem.floats("Projection", projection.get(new float[16])), class_10366.PERSPECTIVE);
		RenderSystem.setShaderFog(RenderSystem.floats("Fog", 0.75f, 0.85f, 1f, 1f, 96f, 128f));
		class_4604 frustum = new class_4604(camera.method_97191(), projection);
		frustum.method_97192(cam.field_1352, cam.field_1351, cam.field_1350);
		if (field_97172 != null) field_97172.accept(camera);

		class_97001 state = new class_97001();
		state.field_63082.field_63078 = cam;
		if (client.field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332) {
			class_2338 pos = hit.method_17777();
			class_2680 block = client.field_1687.method_8320(pos);
			class_265 shape = block.method_26172(client.field_1687, pos, class_3726.method_16195(client.field_1724));
			if (!shape.method_1110()) state.field_63083 = new class_12074(pos, class_4696.method_23679(block) == class_11515.field_60926,
				client.field_1690.method_64858().method_41753(), shape);
		}
		WorldRenderEvents.END_EXTRACTION.invoker().endExtraction(new WorldExtractionContext(frustum, state));

		class_4587 matrices = new class_4587();
		WorldRenderContext context = new WorldRenderContext(renderer.storage, matrices, state);
		WorldRenderEvents.BEFORE_ENTITIES.invoker().beforeEntities(context);
		// Only entities, block entities and the block outline are drawn; the game's renderLevel
		// also draws terrain, sky, clouds, particles and weather.
		for (class_97003 entity : state.field_61735)
			renderer.entities.method_72976(entity, state.field_63082, entity.field_53325 - cam.field_1352, entity.field_53326 - cam.field_1351, entity.field_53327 - cam.field_1350, matrices, renderer.storage);
		for (class_97002 blockEntity : state.field_62646) {
			matrices.method_22903();
			matrices.method_22904(blockEntity.pos().method_10263() - cam.field_1352, blockEntity.pos().method_10264() - cam.field_1351, blockEntity.pos().method_10260() - cam.field_1350);
			renderer.blockEntities.method_3555(blockEntity, matrices, renderer.storage, state.field_63082);
			matrices.method_22909();
		}
		class_12074 outline = state.field_63083;
		if (outline != null) {
			int color = outline.highContrast() ? 0xFF57FFE1 : 0x66000000;
			matrices.method_22903();
			matrices.method_22904(outline.pos().method_10263() - cam.field_1352, outline.pos().method_10264() - cam.field_1351, outline.pos().method_10260() - cam.field_1350);
			renderer.storage.method_73483(matrices, class_1921.LINES, (pose, out) -> outline.shape().method_1104((x1, y1, z1, x2, y2, z2) -> {
				out.method_22918(pose.method_23761(), (float) x1, (float) y1, (float) z1).method_39415(color);
				out.method_22918(pose.method_23761(), (float) x2, (float) y2, (float) z2).method_39415(color);
			}));
			matrices.method_22909();
		}
		renderer.features.method_73002();
		renderer.buffers.method_23000().method_22993();
		WorldRenderEvents.END_MAIN.invoker().endMain(context);
	}
}
