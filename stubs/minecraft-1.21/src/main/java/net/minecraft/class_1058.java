// Stand-in for Minecraft 1.21 Sprite (intermediary class_1058): a named 16x16 region of a texture atlas.
package net.minecraft;

public class class_1058 {
	public final class_2960 id;
	public final float minU, maxU, minV, maxV;

	public class_1058(class_2960 id, float minU, float maxU, float minV, float maxV) {
		this.id = id;
		this.minU = minU;
		this.maxU = maxU;
		this.minV = minV;
		this.maxV = maxV;
	}

	/** Atlas U for a texel coordinate 0..16 inside this sprite. */
	public float method_97100(float u) {
		return minU + (maxU - minU) * u / 16f;
	}

	public float method_97101(float v) {
		return minV + (maxV - minV) * v / 16f;
	}

	@Override
	public String toString() {
		return "Sprite[" + id + "]";
	}
}
