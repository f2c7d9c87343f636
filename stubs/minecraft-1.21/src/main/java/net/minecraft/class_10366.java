// Stand-in for Minecraft 1.21 ProjectionType (intermediary class_10366): perspective or orthographic, with its quad sorting.
package net.minecraft;

import java.util.Comparator;
import java.util.stream.IntStream;

public enum class_10366 {
	PERSPECTIVE,
	ORTHOGRAPHIC;

	/** Far-to-near order of camera-relative quad centres: by distance (perspective) or by depth along z (orthographic). */
	public class_8251 method_65045() {
		return centres -> IntStream.range(0, centres.length).boxed()
			.sorted(Comparator.comparingDouble(i -> this == PERSPECTIVE ? -centres[i].lengthSquared() : centres[i].z()))
			.mapToInt(Integer::intValue).toArray();
	}
}
