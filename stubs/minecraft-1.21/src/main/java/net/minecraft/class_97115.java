// Stand-in for Minecraft 1.21 BlockColors (no id used by the mod; id chosen here): tint colours of tinted block quads.
package net.minecraft;

public class class_97115 {
	/** ARGB tint for a quad's tint index (foliage green, water blue), -1 when untinted. */
	public int method_97109(class_2680 state, class_1920 world, class_2338 pos, int tintIndex) {
		if (tintIndex < 0) return -1;
		String path = class_4696.method_97107(state);
		if (path.contains("water")) return 0xFF3F76E4;
		return 0xFF79C05A;
	}

	public static boolean method_97110(class_2680 state) {
		String path = class_4696.method_97107(state);
		return path.contains("leaves") || path.contains("grass") || path.contains("fern") || path.contains("vine") || path.contains("lily_pad") || path.contains("water");
	}
}
