// Stand-in for Minecraft 1.21 TextureManager (no id used by the mod; id chosen here): textures by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_97112 {
	private final Map<class_2960, class_97111> textures = new HashMap<>();

	public void method_97103(class_2960 id, class_97111 texture) {
		textures.put(id, texture);
	}

	public class_97111 method_4619(class_2960 id) {
		return textures.computeIfAbsent(id, key -> new class_97111(key.toString(), 16, 16));
	}
}
