// Stand-in for Minecraft 1.21 AtlasManager (no id used by the mod; id chosen here): texture atlases by atlas id ("minecraft:blocks").
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_97113 {
	private final Map<class_2960, class_1059> atlases = new HashMap<>();

	public void method_97104(class_2960 id, class_1059 atlas) {
		atlases.put(id, atlas);
	}

	public class_1059 method_73025(class_2960 id) {
		return atlases.get(id);
	}
}
