// Stand-in for Minecraft 1.21 BlockEntityRenderDispatcher (id chosen here): extracts block entity render states and submits them as boxes.
package net.minecraft;

public class class_97005 {
	/** Extracts a render state for the block entity (crumbling progress unused). */
	public class_97002 method_74348(class_2586 blockEntity, float tickDelta, Object crumbling) {
		return new class_97002(blockEntity.method_11016(), blockEntity.method_11010());
	}

	/** Submits the block entity as an inset box in the pose's block space. */
	public void method_3555(class_97002 state, class_4587 pose, class_11659 collector, class_12075 camera) {
		collector.method_73483(pose, class_1921.ENTITY, (p, out) -> class_898.method_97061(p, out, new class_238(0.0625, 0, 0.0625, 0.9375, 0.875, 0.9375), -1));
	}
}
