// Stand-in for Minecraft 1.21 SubmitNodeStorage (intermediary class_11661): collected submits grouped by render type.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups submits by render type in first-use order, copying the pose when each is submitted.
 */
public class class_11661 implements class_11659 {
	private final Map<class_1921, List<Submit>> submits = new LinkedHashMap<>();

	@Override
	public void method_73483(class_4587 pose, class_1921 type, class_11659.Geometry geometry) {
		class_4587.class_4665 captured = new class_4587.class_4665();
		captured.method_66521(pose.method_23760());
		submits.computeIfAbsent(type, t -> new ArrayList<>()).add(new Submit(captured, geometry));
	}

	public Map<class_1921, List<Submit>> method_73532() {
		return submits;
	}

	public record Submit(class_4587.class_4665 pose, class_11659.Geometry geometry) {
	}
}
