// Stand-in for Minecraft 1.21 AbstractTexture (no id used by the mod; id chosen here): a texture with a GPU view.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public class class_97111 {
	private final GpuTextureView view;

	public class_97111(String label, int width, int height) {
		this.view = new GpuTextureView(label, width, height);
	}

	public GpuTextureView method_71659() {
		return view;
	}
}
