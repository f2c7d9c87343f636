// Stand-in for Minecraft 1.21 VertexConsumer (intermediary class_4588): receives vertices attribute by attribute.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
	class_4588 method_22912(float x, float y, float z);

	class_4588 method_1336(int r, int g, int b, int a);

	class_4588 method_22913(float u, float v);

	/** Overlay coordinates (UV1). */
	class_4588 method_60796(int u, int v);

	/** Light coordinates (UV2): block, sky. */
	class_4588 method_22921(int block, int sky);

	class_4588 method_22914(float x, float y, float z);

	/** ARGB colour. */
	default class_4588 method_39415(int argb) {
		return method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
	}

	default class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
		Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
		return method_22912(p.x, p.y, p.z);
	}

	default class_4588 method_22922(int overlay) {
		return method_60796(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
	}

	default class_4588 method_60803(int light) {
		return method_22921(light & 0xFFFF, light >> 16 & 0xFFFF);
	}

	/**
	 * Unlike Minecraft, which normalizes the transformed normal unless the pose allows skipping
	 * it, this stub passes the normal on unnormalized.
	 */
	default class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
		Vector3f n = pose.method_97010().transform(x, y, z, new Vector3f());
		return method_22914(n.x, n.y, n.z);
	}
}
