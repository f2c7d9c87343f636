// Stand-in for Minecraft 1.21 PlayerRenderState (Mojang name): the camera player's screen overlays (block it is inside, water, fire).
package net.minecraft.client.renderer.state.level;

import net.minecraft.class_2680;
import net.minecraft.class_2960;

public class PlayerRenderState {
	/** Block the camera is inside, null = none. */
	public class_2680 blockOverlay;
	/** Underwater overlay texture, null = none. */
	public class_2960 waterOverlay;
	public boolean isOnFire;
}
