// Stand-in for Fabric renderer API v1 MutableMesh: quads written through its emitter, read back with forEach.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1058;
import net.minecraft.class_11515;
import net.minecraft.class_2350;
import net.minecraft.class_777;

/**
 * Fabric's MutableMesh is an interface obtained from the renderer; here it is one concrete class.
 */
public final class MutableMesh {
	private final List<Quad> quads = new ArrayList<>();
	private final Quad emitter = new Quad();

	public QuadEmitter emitter() {
		return emitter;
	}

	/**
	 * Each quad is handed over as its own stored copy, so a kept reference stays valid here;
	 * Fabric's mesh reuses one view for every quad.
	 */
	public void forEach(Consumer<? super QuadView> action) {
		quads.forEach(action);
	}

	private final class Quad implements QuadEmitter {
		private int[] data = new int[32];
		private int[] colors = {-1, -1, -1, -1};
		private int[] lights = new int[4];
		private int tint = -1, emission;
		private boolean shade = true;
		private class_2350 face, cullFace;
		private class_11515 layer;
		private TriState ao = TriState.DEFAULT;

		private Quad copy() {
			Quad q = new Quad();
			q.data = data.clone();
			q.colors = colors.clone();
			q.lights = lights.clone();
			q.tint = tint;
			q.emission = emission;
			q.shade = shade;
			q.face = face;
			q.cullFace = cullFace;
			q.layer = layer;
			q.ao = ao;
			return q;
		}

		public QuadEmitter fromBakedQuad(class_777 quad) {
			data = quad.comp_3721().clone();
			tint = quad.comp_3722();
			face = quad.comp_3723();
			shade = quad.comp_3725();
			emission = quad.comp_3726();
			return this;
		}

		public QuadEmitter color(int vertex, int color) {
			colors[vertex] = color;
			return this;
		}

		public QuadEmitter lightmap(int vertex, int light) {
			lights[vertex] = light;
			return this;
		}

		public QuadEmitter cullFace(class_2350 face) {
			cullFace = face;
			return this;
		}

		public QuadEmitter renderLayer(class_11515 layer) {
			this.layer = layer;
			return this;
		}

		public QuadEmitter ambientOcclusion(TriState ao) {
			this.ao = ao;
			return this;
		}

		public QuadEmitter emit() {
			quads.add(copy());
			data = new int[32];
			colors = new int[] {-1, -1, -1, -1};
			lights = new int[4];
			tint = -1;
			emission = 0;
			shade = true;
			face = cullFace = null;
			layer = null;
			ao = TriState.DEFAULT;
			return this;
		}

		public class_2350 cullFace() {
			return cullFace;
		}

		public class_11515 renderLayer() {
			return layer;
		}

		public int color(int vertex) {
			return colors[vertex];
		}

		public int lightmap(int vertex) {
			return lights[vertex];
		}

		public TriState ambientOcclusion() {
			return ao;
		}

		public float u(int vertex) {
			return Float.intBitsToFloat(data[vertex * 8 + 4]);
		}

		public float v(int vertex) {
			return Float.intBitsToFloat(data[vertex * 8 + 5]);
		}

		public class_777 toBakedQuad(class_1058 sprite) {
			return new class_777(data.clone(), tint, face == null ? class_2350.field_11036 : face, sprite, shade, emission);
		}
	}
}
