// Stand-in for Minecraft 1.21 BlockRenderManager (no id used by the mod; id chosen here): the model of a block state.
package net.minecraft;

public class class_97114 {
	private final class_1092 models;

	public class_97114(class_1092 models) {
		this.models = models;
	}

	public class_1087 method_3349(class_2680 state) {
		return models.method_97131(state);
	}
}
