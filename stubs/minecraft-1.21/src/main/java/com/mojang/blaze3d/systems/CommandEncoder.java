// Stand-in for Minecraft 1.21 blaze3d CommandEncoder: opens recorded render passes.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTextureView;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.function.Supplier;

public class CommandEncoder {
	private final GpuDevice device;

	CommandEncoder(GpuDevice device) {
		this.device = device;
	}

	public RenderPass createRenderPass(Supplier<String> label, GpuTextureView color, OptionalInt clearColor, GpuTextureView depth, OptionalDouble clearDepth) {
		// Ignores clear values and the depth target, while the real encoder clears the targets and
		// refuses a new pass while another is open.
		if (color == null) throw new IllegalArgumentException("Render pass needs a colour target");
		device.passOpened();
		return new RenderPass(device, label.get());
	}
}
