// Stand-in for Minecraft 1.21 ScreenEffectRenderer (Mojang name): submits the in-block, underwater and fire screen overlays.
package net.minecraft.client.renderer;

import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.client.renderer.state.level.PlayerRenderState;

public class ScreenEffectRenderer {
	/** submit (mixin target): one full-screen quad per overlay the player state asks for. */
	public void submit(float partialTick, class_11659 collector, PlayerRenderState playerState, class_12075 cameraState, boolean hurtEnabled) {
		class_4587 screen = new class_4587();
		if (playerState.blockOverlay != null) overlay(collector, screen, 0xFF101010);
		if (playerState.waterOverlay != null) overlay(collector, screen, 0x4D3F76E4);
		if (playerState.isOnFire) overlay(collector, screen, 0x99FF8000);
	}

	private static void overlay(class_11659 collector, class_4587 screen, int argb) {
		collector.method_73483(screen, class_1921.OVERLAY, (pose, out) -> {
			float[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
			for (float[] c : corners) out.method_22918(pose.method_23761(), c[0], c[1], -0.1f).method_39415(argb);
		});
	}
}
