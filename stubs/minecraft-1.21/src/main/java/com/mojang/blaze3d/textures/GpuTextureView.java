// Stand-in for Minecraft 1.21 blaze3d GpuTextureView: a view of a recorded texture.
package com.mojang.blaze3d.textures;

public record GpuTextureView(GpuTexture texture) {
	public GpuTextureView(String label, int width, int height) {
		this(new GpuTexture(label, width, height));
	}
}
