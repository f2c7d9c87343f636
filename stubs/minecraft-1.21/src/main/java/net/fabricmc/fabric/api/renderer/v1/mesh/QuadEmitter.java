// Stand-in for Fabric renderer API v1 QuadEmitter: fills one quad at a time and emits it into its mesh.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_11515;
import net.minecraft.class_2350;
import net.minecraft.class_777;

public interface QuadEmitter extends QuadView {
	QuadEmitter fromBakedQuad(class_777 quad);

	QuadEmitter color(int vertex, int color);

	QuadEmitter lightmap(int vertex, int light);

	QuadEmitter cullFace(class_2350 face);

	QuadEmitter renderLayer(class_11515 layer);

	QuadEmitter ambientOcclusion(TriState ao);

	QuadEmitter emit();
}
