// Stand-in for Minecraft 1.21 RenderLayers / ItemBlockRenderTypes (intermediary class_4696): the chunk section layer of a block state.
package net.minecraft;

public final class class_4696 {
	private class_4696() {
	}

	/** Block id path from the translation key, e.g. "oak_leaves". */
	public static String method_97107(class_2680 state) {
		String key = state.method_26204().method_63499();
		return key.substring(key.lastIndexOf('.') + 1);
	}

	/** Not air, no collision, no fluid: drawn as a crossed plant. */
	public static boolean method_97108(class_2680 state) {
		return !state.method_26215() && !method_97107(state).contains("water") && !method_97107(state).contains("lava")
			&& state.method_26194(null, class_2338.field_10980, class_3726.method_16194()).method_1110();
	}

	public static class_11515 method_23679(class_2680 state) {
		String path = method_97107(state);
		if (path.contains("stained_glass") || path.equals("ice") || path.equals("water") || path.contains("slime_block") || path.contains("honey_block"))
			return class_11515.field_60926;
		if (path.equals("tripwire")) return class_11515.field_60927;
		if (path.contains("leaves")) return class_11515.field_60924;
		if (path.contains("glass") || path.contains("door") || path.contains("ladder") || path.contains("lantern") || method_97108(state))
			return class_11515.field_60925;
		return class_11515.field_60923;
	}
}
