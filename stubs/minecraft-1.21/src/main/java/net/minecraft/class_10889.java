// Stand-in for Minecraft 1.21 BlockModelPart (intermediary class_10889): quads per cull face (null = unculled), AO flag, particle sprite.
package net.minecraft;

import java.util.List;

public interface class_10889 {
	List<class_777> method_68509(class_2350 side);

	boolean comp_3751();

	class_1058 comp_3752();
}
