// Stand-in for Minecraft 1.21 RenderPhase / RenderStateShard (intermediary class_4668): a texture bound to a sampler for a render type.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;
import java.util.function.Supplier;

public class class_4668 {
	/** Block atlas, mipmapped, as Sampler0. */
	public static final class_4668 field_21376 = new class_4668("Sampler0",
		() -> class_310.method_1551().method_1531().method_4619(class_1059.field_5275).method_71659());
	/** Lightmap as Sampler2. */
	public static final class_4668 field_21383 = new class_4668("Sampler2",
		() -> class_310.method_1551().field_1773.method_22974().method_71650());

	public final String sampler;
	public final Supplier<GpuTextureView> view;

	public class_4668(String sampler, Supplier<GpuTextureView> view) {
		this.sampler = sampler;
		this.view = view;
	}
}
