// Stand-in for Minecraft 1.21 OverlayTexture (intermediary class_4608): packed overlay coordinates.
package net.minecraft;

public final class class_4608 {
	/** No hurt or flash tint: u 0, v 10. */
	public static final int field_21444 = 10 << 16;

	private class_4608() {
	}
}
