// Stand-in for Fabric renderer API v1 Renderer: hands out mutable meshes.
package net.fabricmc.fabric.api.renderer.v1;

import net.fabricmc.fabric.api.renderer.v1.mesh.MutableMesh;

public final class Renderer {
	private static final Renderer INSTANCE = new Renderer();

	public static Renderer get() {
		return INSTANCE;
	}

	public MutableMesh mutableMesh() {
		return new MutableMesh();
	}
}
