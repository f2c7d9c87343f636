// Stand-in for Fabric renderer API v1 QuadView: read access to one emitted quad.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1058;
import net.minecraft.class_11515;
import net.minecraft.class_2350;
import net.minecraft.class_777;

public interface QuadView {
	class_2350 cullFace();

	/** Render layer of this quad, null = the block state's default layer. */
	class_11515 renderLayer();

	int color(int vertex);

	int lightmap(int vertex);

	TriState ambientOcclusion();

	float u(int vertex);

	float v(int vertex);

	class_777 toBakedQuad(class_1058 sprite);
}
