// Stand-in for Minecraft 1.21 PoseStack / MatrixStack (intermediary class_4587): a stack of pose and normal matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;

public class class_4587 {
	private final Deque<class_4665> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new class_4665());
	}

	public void method_22903() {
		class_4665 copy = new class_4665();
		copy.method_66521(stack.peek());
		stack.push(copy);
	}

	public void method_22909() {
		if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
		stack.pop();
	}

	public class_4665 method_23760() {
		return stack.peek();
	}

	public void method_22904(double x, double y, double z) {
		method_46416((float) x, (float) y, (float) z);
	}

	public void method_46416(float x, float y, float z) {
		stack.peek().method_67796(x, y, z);
	}

	public void method_34425(Matrix4fc matrix) {
		class_4665 last = stack.peek();
		last.pose.mul(matrix);
		// The normal matrix is rebuilt from the whole pose on every call, while Minecraft skips
		// this for pure translations.
		last.normal.set(new Matrix4f(last.pose).normal(new Matrix3f()));
	}

	/** One pose: position matrix and normal matrix. */
	public static final class class_4665 {
		final Matrix4f pose = new Matrix4f();
		final Matrix3f normal = new Matrix3f();

		public Matrix4f method_23761() {
			return pose;
		}

		public Matrix3f method_97010() {
			return normal;
		}

		public void method_66521(class_4665 other) {
			pose.set(other.pose);
			normal.set(other.normal);
		}

		public void method_67796(float x, float y, float z) {
			pose.translate(x, y, z);
		}
	}
}
