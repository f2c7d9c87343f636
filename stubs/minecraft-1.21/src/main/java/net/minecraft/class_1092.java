// Stand-in for Minecraft 1.21 ModelManager / BakedModelManager (intermediary class_1092): bakes a model per block state (cube faces per shape box, crossed planes for plants).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bakes a state's model on first request from its outline boxes, or as two crossed planes for
 * plants, using one atlas sprite, and caches it until method_97130 replaces the cache.
 */
public class class_1092 {
	private final class_1059 atlas;
	private Map<class_2680, class_1087> models = new HashMap<>();

	public class_1092(class_1059 atlas) {
		this.atlas = atlas;
	}

	/** Applies a (re)load: drops the baked models so they are baked again ("apply", mixin target). */
	public void method_97130() {
		models = new HashMap<>();
	}

	public class_1087 method_97131(class_2680 state) {
		return models.computeIfAbsent(state, this::bake);
	}

	private class_1087 bake(class_2680 state) {
		String path = class_4696.method_97107(state);
		class_1058 sprite = atlas.method_97102(class_2960.method_60656("block/" + path));
		if (state.method_26215()) return new class_1087(List.of(), sprite);
		int tint = class_97115.method_97110(state) ? 0 : -1;
		Map<class_2350, List<class_777>> quads = new HashMap<>();
		List<class_777> unculled = new ArrayList<>();
		if (class_4696.method_97108(state)) {
			for (double[] plane : new double[][] {{0.15, 0.15, 0.85, 0.85}, {0.15, 0.85, 0.85, 0.15}}) {
				float[][] corners = {{(float) plane[0], 1, (float) plane[1]}, {(float) plane[0], 0, (float) plane[1]}, {(float) plane[2], 0, (float) plane[3]}, {(float) plane[2], 1, (float) plane[3]}};
				unculled.add(quad(corners, tint, class_2350.NORTH, sprite, false));
				unculled.add(quad(new float[][] {corners[3], corners[2], corners[1], corners[0]}, tint, class_2350.SOUTH, sprite, false));
			}
		} else {
			for (class_238 box : state.method_26172(null, class_2338.field_10980, class_3726.method_16194()).boxes()) {
				double[] min = {box.field_1323, box.field_1322, box.field_1321}, max = {box.field_1320, box.field_1325, box.field_1324};
				for (class_2350 face : class_2350.values()) {
					int[] n = {face.method_10148(), face.method_10164(), face.method_10165()};
					int axis = n[0] != 0 ? 0 : n[1] != 0 ? 1 : 2, a = (axis + 1) % 3, b = (axis + 2) % 3;
					double plane = n[axis] > 0 ? max[axis] : min[axis];
					float[][] corners = new float[4][3];
					double[][] ab = {{min[a], min[b]}, {min[a], max[b]}, {max[a], max[b]}, {max[a], min[b]}};
					for (int i = 0; i < 4; i++) {
						corners[i][axis] = (float) plane;
						corners[i][a] = (float) ab[n[axis] > 0 ? i : 3 - i][0];
						corners[i][b] = (float) ab[n[axis] > 0 ? i : 3 - i][1];
					}
					class_777 quad = quad(corners, tint, face, sprite, true);
					// Only faces lying on the block boundary are keyed to a cull side. A slab's
					// top at y 0.5 goes to the unculled list instead.
					if (plane == (n[axis] > 0 ? 1 : 0)) quads.computeIfAbsent(face, f -> new ArrayList<>()).add(quad);
					else unculled.add(quad);
				}
			}
		}
		boolean ao = state.method_26213() == 0;
		class_10889 part = new class_10889() {
			public List<class_777> method_68509(class_2350 side) {
				return side == null ? unculled : quads.getOrDefault(side, List.of());
			}

			public boolean comp_3751() {
				return ao;
			}

			public class_1058 comp_3752() {
				return sprite;
			}
		};
		return new class_1087(List.of(part), sprite);
	}

	/** Packs four corners (block-local) into quad vertex data with sprite UVs taken from the face plane. */
	private static class_777 quad(float[][] corners, int tint, class_2350 face, class_1058 sprite, boolean shade) {
		int[] data = new int[32];
		int normal = (face.method_10148() * 127 & 0xFF) | (face.method_10164() * 127 & 0xFF) << 8 | (face.method_10165() * 127 & 0xFF) << 16;
		for (int i = 0; i < 4; i++) {
			float[] p = corners[i];
			float u = face.method_10164() != 0 ? p[0] : face.method_10148() != 0 ? p[2] : p[0];
			float v = face.method_10164() != 0 ? p[2] : 1 - p[1];
			data[i * 8] = Float.floatToRawIntBits(p[0]);
			data[i * 8 + 1] = Float.floatToRawIntBits(p[1]);
			data[i * 8 + 2] = Float.floatToRawIntBits(p[2]);
			data[i * 8 + 3] = -1;
			data[i * 8 + 4] = Float.floatToRawIntBits(sprite.method_97100(u * 16));
			data[i * 8 + 5] = Float.floatToRawIntBits(sprite.method_97101(v * 16));
			// Each vertex takes 8 ints: position, colour, UV, then light at offset 6, which stays
			// 0, then the packed normal.
			data[i * 8 + 7] = normal;
		}
		return new class_777(data, tint, face, sprite, shade, 0);
	}
}
