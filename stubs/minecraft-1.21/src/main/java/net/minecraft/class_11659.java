// Stand-in for Minecraft 1.21 SubmitNodeCollector (intermediary class_11659): takes custom geometry submits per render type.
package net.minecraft;

public interface class_11659 {
	/** Queues geometry drawn later with the given render type; the pose is captured now. */
	void method_73483(class_4587 pose, class_1921 type, Geometry geometry);

	@FunctionalInterface
	interface Geometry {
		void render(class_4587.class_4665 pose, class_4588 consumer);
	}
}
