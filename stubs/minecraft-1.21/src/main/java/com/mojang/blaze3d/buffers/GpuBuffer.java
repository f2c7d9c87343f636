// Stand-in for Minecraft 1.21 blaze3d GpuBuffer: a recorded GPU buffer holding a copy of its bytes.
package com.mojang.blaze3d.buffers;

import com.mojang.blaze3d.systems.GpuDevice;
import java.nio.ByteBuffer;

public class GpuBuffer implements AutoCloseable {
	public final String label;
	public final int usage;
	public final ByteBuffer data;
	private final GpuDevice device;
	private boolean closed;

	public GpuBuffer(GpuDevice device, String label, int usage, ByteBuffer source) {
		this.device = device;
		this.label = label;
		this.usage = usage;
		// Keeps a heap copy of the source's remaining bytes, while the real buffer lives in GPU
		// memory.
		this.data = ByteBuffer.allocate(source.remaining()).order(java.nio.ByteOrder.nativeOrder());
		data.put(source.duplicate()).flip();
	}

	public long size() {
		return data.capacity();
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		if (!closed && device != null) device.released(this);
		closed = true;
	}
}
