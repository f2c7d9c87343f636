// Stand-in for Minecraft 1.21 BlockStateModel / BakedModel (intermediary class_1087): the parts of one block state's model.
package net.minecraft;

import java.util.List;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBlockStateModel;

public class class_1087 implements FabricBlockStateModel {
	private final List<class_10889> parts;
	private final class_1058 particle;

	public class_1087(List<class_10889> parts, class_1058 particle) {
		this.parts = parts;
		this.particle = particle;
	}

	public List<class_10889> method_97105() {
		return parts;
	}

	public class_1058 method_97106() {
		return particle;
	}
}
