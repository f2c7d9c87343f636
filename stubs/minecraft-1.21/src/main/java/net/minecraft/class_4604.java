// Stand-in for Minecraft 1.21 Frustum (intermediary class_4604): view-projection culling of boxes, relative to the camera position.
package net.minecraft;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class class_4604 {
	private final FrustumIntersection intersection;
	private double x, y, z;

	public class_4604(Matrix4f view, Matrix4f projection) {
		intersection = new FrustumIntersection(new Matrix4f(projection).mul(view));
	}

	/** Camera position the boxes are taken relative to. */
	public void method_97192(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public boolean method_23093(class_238 box) {
		return intersection.testAab((float) (box.field_1323 - x), (float) (box.field_1322 - y), (float) (box.field_1321 - z),
			(float) (box.field_1320 - x), (float) (box.field_1325 - y), (float) (box.field_1324 - z));
	}
}
