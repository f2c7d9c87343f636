// Stand-in for Minecraft 1.21 ModelBlockRenderer / BlockModelRenderer (intermediary class_778): pushes 4 lit, shaded, tinted vertices per model quad.
package net.minecraft;

import java.util.List;

public class class_778 {
	private final class_97115 colors;

	public class_778(class_97115 colors) {
		this.colors = colors;
	}

	/** Smooth lighting: per-vertex light averaged over the face neighbours, darkened by occluding neighbours. */
	public void method_3361(class_1920 world, List<class_10889> parts, class_2680 state, class_2338 pos, class_4587 pose, class_4588 consumer, boolean cull, int overlay) {
		render(world, parts, state, pos, pose, consumer, cull, overlay, true);
	}

	/** Flat lighting: one light value per face, read in front of it. */
	public void method_3373(class_1920 world, List<class_10889> parts, class_2680 state, class_2338 pos, class_4587 pose, class_4588 consumer, boolean cull, int overlay) {
		render(world, parts, state, pos, pose, consumer, cull, overlay, false);
	}

	private void render(class_1920 world, List<class_10889> parts, class_2680 state, class_2338 pos, class_4587 pose, class_4588 consumer, boolean cull, int overlay, boolean smooth) {
		class_2350[] sides = {class_2350.values()[0], class_2350.values()[1], class_2350.values()[2], class_2350.values()[3], class_2350.values()[4], class_2350.values()[5], null};
		for (class_10889 part : parts) {
			for (class_2350 side : sides) {
				if (cull && side != null && !class_2248.method_9607(state, world.method_8320(pos.method_10093(side)), side)) continue;
				for (class_777 quad : part.method_68509(side)) emit(world, state, pos, pose, consumer, quad, overlay, smooth && part.comp_3751());
			}
		}
	}

	private void emit(class_1920 world, class_2680 state, class_2338 pos, class_4587 pose, class_4588 consumer, class_777 quad, int overlay, boolean smooth) {
		int[] data = quad.comp_3721();
		class_2350 face = quad.comp_3723();
		float shade = quad.comp_3725() ? world.method_24852(face, true) : 1f;
		int tint = colors.method_97109(state, world, pos, quad.comp_3722());
		class_2338 front = pos.method_10093(face);
		for (int i = 0; i < 4; i++) {
			float x = Float.intBitsToFloat(data[i * 8]), y = Float.intBitsToFloat(data[i * 8 + 1]), z = Float.intBitsToFloat(data[i * 8 + 2]);
			// The starting light is always read in front of the face; the game's flat lighting
			// reads there only for quads lying on the block boundary, and otherwise at the block
			// itself.
			int light = light(world, front);
			float ao = 1f;
			if (smooth) {
				int[] offset = {x < 0.5f ? -1 : 1, y < 0.5f ? -1 : 1, z < 0.5f ? -1 : 1};
				int[] normal = {face.method_10148(), face.method_10164(), face.method_10165()};
				int block = light & 0xFFFF, sky = light >>> 16, samples = 1;
				for (int[] mask : new int[][] {{1, 0}, {0, 1}, {1, 1}}) {
					int[] d = new int[3];
					int axis = 0;
					for (int k = 0; k < 3; k++) if (normal[k] == 0) d[k] = offset[k] * mask[axis++];
					class_2338 side = new class_2338(front.method_10263() + d[0], front.method_10264() + d[1], front.method_10260() + d[2]);
					if (occludes(world, side)) ao -= 0.2f;
					else {
						int l = light(world, side);
						block += l & 0xFFFF;
						sky += l >>> 16;
						samples++;
					}
				}
				light = (block / samples & 0xF0) | (sky / samples & 0xF0) << 16;
			}
			float f = shade * ao;
			consumer.method_22918(pose.method_23760().method_23761(), x, y, z)
				.method_1336((int) ((tint >> 16 & 0xFF) * f), (int) ((tint >> 8 & 0xFF) * f), (int) ((tint & 0xFF) * f), 255)
				.method_22913(Float.intBitsToFloat(data[i * 8 + 4]), Float.intBitsToFloat(data[i * 8 + 5]))
				.method_22922(overlay)
				.method_60803(light)
				.method_60831(pose.method_23760(), face.method_10148(), face.method_10164(), face.method_10165());
		}
	}

	private static boolean occludes(class_1920 world, class_2338 pos) {
		return !world.method_8320(pos).method_26194(world, pos, class_3726.method_16194()).method_1110();
	}

	private static int light(class_1920 world, class_2338 pos) {
		int block = 0, sky = 0;
		for (class_1944 type : class_1944.values()) {
			if (type == class_1944.field_9282) block = world.method_8314(type, pos);
			else sky = world.method_8314(type, pos);
		}
		// Emission 0 leaves the light unchanged, so a quad's own emission is never applied, unlike
		// the game, which raises block light to it.
		return class_765.method_62228(class_765.method_97020(block, sky), 0);
	}
}
