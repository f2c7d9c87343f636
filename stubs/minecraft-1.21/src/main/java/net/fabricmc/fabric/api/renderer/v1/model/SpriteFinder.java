// Stand-in for Fabric renderer API v1 SpriteFinder: the atlas sprite a quad's UVs fall in.
package net.fabricmc.fabric.api.renderer.v1.model;

import net.fabricmc.fabric.api.renderer.v1.mesh.QuadView;
import net.minecraft.class_1058;

@FunctionalInterface
public interface SpriteFinder {
	class_1058 find(QuadView quad);
}
