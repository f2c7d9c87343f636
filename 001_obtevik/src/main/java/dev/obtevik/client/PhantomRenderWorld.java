/*
 * Wraps a block view so that block, fluid and block-entity lookups see a phantom state wherever
 * PhantomGuide.render allows it and PhantomBlocks holds one, and the wrapped view's answer
 * everywhere else. Every other query, including light, shading, colour and biome lookups, is
 * forwarded to the wrapped view unchanged, so phantoms are lit and tinted as the real world at
 * their position.
 */
package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockview.v2.FabricBlockView;
import net.minecraft.class_1920;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3568;
import net.minecraft.class_3610;
import net.minecraft.class_6539;
import net.minecraft.class_6880;

/** View of the real world with rendered phantom blocks layered over it. */
@Environment(EnvType.CLIENT)
public final class PhantomRenderWorld implements class_1920, FabricBlockView {
	private final class_1920 real;

	public PhantomRenderWorld(class_1920 real) {
		this.real = real;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		// The guide check runs before the store lookup, so a stored phantom that the guide does
		// not render reads as the real block.
		class_2680 ghost = PhantomGuide.render(pos) ? PhantomBlocks.get(pos) : null;
		return ghost == null ? real.method_8320(pos) : ghost;
	}

	@Override
	public class_3610 method_8316(class_2338 pos) {
		// Fluid comes from the merged state, so a phantom hides any real fluid at its position.
		return method_8320(pos).method_26227();
	}

	@Override
	public class_2586 method_8321(class_2338 pos) {
		class_2680 ghost = PhantomGuide.render(pos) ? PhantomBlocks.get(pos) : null;
		// A phantom block entity is built only when the wrapped view is a class_1937; for any
		// other view the real block entity is returned even under a phantom.
		return ghost != null && real instanceof class_1937 level
				? PhantomBlockEntities.get(level, pos, ghost)
				: real.method_8321(pos);
	}

	@Override
	public int method_8314(class_1944 layer, class_2338 pos) {
		return real.method_8314(layer, pos);
	}

	@Override
	public class_3568 method_22336() {
		return real.method_22336();
	}

	@Override
	public float method_24852(class_2350 face, boolean shade) {
		return real.method_24852(face, shade);
	}

	@Override
	public int method_23752(class_2338 pos, class_6539 resolver) {
		return real.method_23752(pos, resolver);
	}

	@Override
	public int method_31605() {
		return real.method_31605();
	}

	@Override
	public int method_31607() {
		return real.method_31607();
	}

	@Override
	public boolean hasBiomes() {
		// Reports biomes only when the wrapped view is itself a FabricBlockView that has them.
		return real instanceof FabricBlockView view && view.hasBiomes();
	}

	@Override
	public class_6880<class_1959> getBiomeFabric(class_2338 pos) {
		return ((FabricBlockView) real).getBiomeFabric(pos);
	}
}
