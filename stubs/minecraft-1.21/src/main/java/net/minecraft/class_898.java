// Stand-in for Minecraft 1.21 EntityRenderDispatcher (intermediary class_898): extracts entity render states and submits their box and shadow.
package net.minecraft;

public class class_898 {
	/** shouldRenderShadow (accessor target). */
	private boolean field_97060 = true;

	public class_97003 method_72977(class_1297 entity, float tickDelta) {
		class_97003 state = new class_97003();
		state.field_53325 = entity.method_23317();
		state.field_53326 = entity.method_23318();
		state.field_53327 = entity.method_23321();
		class_238 box = entity.method_5829();
		state.field_97062 = box.method_989(-state.field_53325, -state.field_53326, -state.field_53327);
		// The shadow radius is half the box width and only the block just below the entity is
		// shadowed; the game takes the radius from the entity's renderer and shadows every block
		// it covers.
		state.field_61822 = (float) (box.field_1320 - box.field_1323) / 2f;
		if (state.field_61822 > 0) state.field_61823.add(new class_2338((int) Math.floor(state.field_53325), (int) Math.floor(state.field_53326 - 1e-3), (int) Math.floor(state.field_53327)));
		return state;
	}

	/** Submits the entity's box at the camera-relative offset, and its shadow when shadows are on. */
	public void method_72976(class_97003 state, class_12075 camera, double dx, double dy, double dz, class_4587 pose, class_11659 collector) {
		pose.method_22903();
		pose.method_22904(dx, dy, dz);
		// Every entity is drawn as a flat-coloured box, where the game uses each entity type's own
		// renderer and model.
		collector.method_73483(pose, class_1921.ENTITY, (p, out) -> method_97061(p, out, state.field_97062, -1));
		if (field_97060 && state.field_61822 > 0 && !state.field_61823.isEmpty()) {
			float r = state.field_61822;
			collector.method_73483(pose, class_1921.SHADOW, (p, out) -> {
				for (class_2338 piece : state.field_61823) {
					float y = (float) (piece.method_10264() + 1 - state.field_53326) + 0.01f;
					float[][] corners = {{-r, -r}, {-r, r}, {r, r}, {r, -r}};
					for (float[] c : corners) out.method_22918(p.method_23761(), c[0], y, c[1]).method_39415(0x80000000).method_22913(0, 0)
						.method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(p, 0, 1, 0);
				}
			});
		}
		pose.method_22909();
	}

	/** The six faces of a box as quads. */
	public static void method_97061(class_4587.class_4665 pose, class_4588 out, class_238 box, int argb) {
		double[] min = {box.field_1323, box.field_1322, box.field_1321}, max = {box.field_1320, box.field_1325, box.field_1324};
		for (class_2350 face : class_2350.values()) {
			int[] n = {face.method_10148(), face.method_10164(), face.method_10165()};
			int axis = n[0] != 0 ? 0 : n[1] != 0 ? 1 : 2, a = (axis + 1) % 3, b = (axis + 2) % 3;
			for (int i = 0; i < 4; i++) {
				double[] p = new double[3];
				p[axis] = n[axis] > 0 ? max[axis] : min[axis];
				p[a] = i < 2 ? min[a] : max[a];
				p[b] = i == 1 || i == 2 ? max[b] : min[b];
				out.method_22918(pose.method_23761(), (float) p[0], (float) p[1], (float) p[2]).method_39415(argb).method_22913(i < 2 ? 0 : 1, i == 1 || i == 2 ? 1 : 0)
					.method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(pose, n[0], n[1], n[2]);
			}
		}
	}
}
