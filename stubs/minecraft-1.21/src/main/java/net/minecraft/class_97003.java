// Stand-in for Minecraft 1.21 EntityRenderState (id chosen here): extracted position, box, shadow radius and shadow pieces of an entity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_97003 {
	public double field_53325, field_53326, field_53327;
	/** Shadow radius. */
	public float field_61822;
	/** Blocks the shadow falls on. */
	public final List<class_2338> field_61823 = new ArrayList<>();
	/** Bounding box relative to the position. */
	public class_238 field_97062;
}
