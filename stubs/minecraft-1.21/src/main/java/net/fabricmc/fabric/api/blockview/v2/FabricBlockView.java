// Stand-in for Fabric API FabricBlockView: optional biome access of a block view.
package net.fabricmc.fabric.api.blockview.v2;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_6880;

public interface FabricBlockView {
	default boolean hasBiomes() {
		return false;
	}

	default class_6880<class_1959> getBiomeFabric(class_2338 pos) {
		return null;
	}
}
