// Stand-in for Iris WorldRenderingSettings: the pack's block material ids and block render-type overrides (live maps).
package net.irisshaders.iris.shaderpack.materialmap;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2248;
import net.minecraft.class_2680;

public class WorldRenderingSettings {
	public static final WorldRenderingSettings INSTANCE = new WorldRenderingSettings();
	private final Object2IntMap<class_2680> blockStateIds = new Object2IntOpenHashMap<>();
	private final Map<class_2248, BlockRenderType> blockTypeIds = new HashMap<>();

	private WorldRenderingSettings() {
		blockStateIds.defaultReturnValue(-1);
	}

	public Object2IntMap<class_2680> getBlockStateIds() {
		return blockStateIds;
	}

	public Map<class_2248, BlockRenderType> getBlockTypeIds() {
		return blockTypeIds;
	}

	public enum BlockRenderType { SOLID, CUTOUT, CUTOUT_MIPPED, TRANSLUCENT }
}
