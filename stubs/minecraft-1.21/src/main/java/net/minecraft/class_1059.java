// Stand-in for Minecraft 1.21 SpriteAtlasTexture (intermediary class_1059): the block atlas, sprites placed on a 64x64 grid as they are asked for.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.renderer.v1.model.SpriteFinder;
import net.fabricmc.fabric.api.renderer.v1.sprite.FabricSpriteAtlasTexture;

public class class_1059 extends class_97111 implements FabricSpriteAtlasTexture {
	public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");
	private static final int GRID = 64;
	private final Map<class_2960, class_1058> sprites = new LinkedHashMap<>();
	private final List<class_1058> slots = new ArrayList<>();

	public class_1059(class_2960 id) {
		super(id.toString(), GRID * 16, GRID * 16);
		method_97102(class_2960.method_60656("missingno"));
	}

	/** The sprite for a texture id, placed in the next free slot on first use. */
	public class_1058 method_97102(class_2960 texture) {
		return sprites.computeIfAbsent(texture, id -> {
			int slot = slots.size();
			if (slot >= GRID * GRID) return slots.get(0);
			float size = 1f / GRID;
			class_1058 sprite = new class_1058(id, slot % GRID * size, (slot % GRID + 1) * size, slot / GRID * size, (slot / GRID + 1) * size);
			slots.add(sprite);
			return sprite;
		});
	}

	@Override
	public SpriteFinder spriteFinder() {
		return quad -> {
			float u = 0, v = 0;
			for (int i = 0; i < 4; i++) {
				u += quad.u(i) / 4;
				v += quad.v(i) / 4;
			}
			int slot = (int) Math.floor(v * GRID) * GRID + (int) Math.floor(u * GRID);
			return slot >= 0 && slot < slots.size() ? slots.get(slot) : slots.get(0);
		};
	}
}
