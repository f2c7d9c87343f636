// Stand-in for Minecraft 1.21 Camera (intermediary class_4184): eye position and look direction of the camera entity.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4184 {
	private class_243 pos = new class_243(0, 0, 0);
	private final Vector3f forward = new Vector3f(0, 0, 1);

	/** Follows the entity's eyes and look direction. */
	public void method_97190(class_1297 entity, float tickDelta) {
		pos = entity.method_33571();
		class_243 look = entity.method_5828(tickDelta);
		forward.set((float) look.field_1352, (float) look.field_1351, (float) look.field_1350).normalize();
	}

	public class_243 method_19326() {
		return pos;
	}

	public Vector3f method_19335() {
		return forward;
	}

	/** Rotation-only view matrix (world space, camera-relative, to view space). */
	public Matrix4f method_97191() {
		Vector3f up = Math.abs(forward.y) > 0.999f ? new Vector3f(0, 0, forward.y > 0 ? 1 : -1) : new Vector3f(0, 1, 0);
		return new Matrix4f().setLookAlong(forward, up);
	}
}
