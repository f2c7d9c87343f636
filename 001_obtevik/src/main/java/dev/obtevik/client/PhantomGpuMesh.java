/*
 * Uploads a built quad mesh's vertex data once into a GPU buffer and remembers its index count.
 * info pairs that buffer with the shared sequential quad index buffer for each draw. The owner
 * must call close to release the buffer.
 */
package dev.obtevik.client;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_9801;

/** A persistent GPU quad mesh whose vertex buffer lives until it is closed. */
@Environment(EnvType.CLIENT)
public final class PhantomGpuMesh implements AutoCloseable {
	private final GpuBuffer vertices;
	private final int indexCount;

	public PhantomGpuMesh(GpuDevice device, class_9801 mesh) {
		// Only quad meshes are accepted, because info always asks for the sequential quad index
		// buffer.
		if (mesh.method_60822().comp_752() != VertexFormat.class_5596.field_27382) {
			throw new IllegalArgumentException("Expected quads");
		}
		indexCount = mesh.method_60822().comp_751();
		// 32: vertex buffer usage
		vertices = device.createBuffer(() -> "Phantom persistent section", 32, mesh.method_60818());
	}

	public long bytes() {
		return vertices.size();
	}

	public int indexCount() {
		return indexCount;
	}

	public PhantomStagedBuffer.ExecuteInfo info() {
		RenderSystem.class_5590 shape = RenderSystem.getSequentialBuffer(VertexFormat.class_5596.field_27382);
		// The index buffer is requested on every info call, sized for this mesh's index count.
		GpuBuffer indices = shape.method_68274(indexCount);
		return new PhantomStagedBuffer.ExecuteInfo(vertices, indices, shape.method_31924(), 0, 0, indexCount,
			VertexFormat.class_5596.field_27382);
	}

	@Override
	public void close() {
		vertices.close();
	}
}
