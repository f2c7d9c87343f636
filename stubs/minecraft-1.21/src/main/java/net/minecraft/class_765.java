// Stand-in for Minecraft 1.21 LightmapTextureManager (intermediary class_765): the lightmap texture and packed light helpers.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public class class_765 {
	private final GpuTextureView view = new GpuTextureView("lightmap", 16, 16);

	/** Packs light levels 0-15 into light coordinates (block in the low half, sky in the high half). */
	public static int method_97020(int block, int sky) {
		return block << 4 | sky << 20;
	}

	/** Raises the block light of packed coordinates to at least the emission level. */
	public static int method_62228(int light, int emission) {
		if (emission == 0) return light;
		int block = Math.max(light >> 4 & 0xF, emission);
		return light & 0xFFFF0000 | block << 4;
	}

	public GpuTextureView method_71650() {
		return view;
	}
}
