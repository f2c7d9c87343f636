// Stand-in for Minecraft 1.21 VertexSorter (intermediary class_8251): orders quads by their centres.
package net.minecraft;

import org.joml.Vector3f;

@FunctionalInterface
public interface class_8251 {
	/** Returns quad indices in draw order. */
	int[] method_97101(Vector3f[] centres);
}
