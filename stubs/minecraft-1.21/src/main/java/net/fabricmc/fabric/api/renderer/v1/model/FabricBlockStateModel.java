// Stand-in for Fabric renderer API v1 FabricBlockStateModel: emits a block state model's quads, skipping culled faces.
package net.fabricmc.fabric.api.renderer.v1.model;

import java.util.function.Predicate;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1087;
import net.minecraft.class_10889;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_777;

public interface FabricBlockStateModel {
	/**
	 * The random is ignored here; the Fabric default passes it on when collecting the model's
	 * parts.
	 */
	default void emitQuads(QuadEmitter emitter, class_1920 view, class_2338 pos, class_2680 state, class_5819 random, Predicate<class_2350> cullTest) {
		class_2350[] faces = class_2350.values();
		for (class_10889 part : ((class_1087) this).method_97105()) {
			for (int i = 0; i <= faces.length; i++) {
				class_2350 face = i < faces.length ? faces[i] : null;
				if (face != null && cullTest.test(face)) continue;
				for (class_777 quad : part.method_68509(face)) {
					emitter.fromBakedQuad(quad).cullFace(face);
					if (!part.comp_3751()) emitter.ambientOcclusion(TriState.FALSE);
					emitter.emit();
				}
			}
		}
	}
}
