// Stand-in for Minecraft 1.21 RenderTarget / Framebuffer (id chosen here): the main target's colour and depth views.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public class class_97006 {
	private final GpuTextureView color = new GpuTextureView("main colour", 1920, 1080);
	private final GpuTextureView depth = new GpuTextureView("main depth", 1920, 1080);

	public GpuTextureView method_71639() {
		return color;
	}

	public GpuTextureView method_71640() {
		return depth;
	}
}
