// Stand-in for Minecraft 1.21 ByteBufferBuilder / BufferAllocator (intermediary class_9799): growable native memory handed out in results.
package net.minecraft;

import java.nio.ByteBuffer;
import org.lwjgl.system.MemoryUtil;

public class class_9799 implements AutoCloseable {
	private long base;
	private int capacity, written, resultStart, openResults;
	private boolean closed;

	public class_9799(int capacity) {
		this.capacity = Math.max(capacity, 64);
		this.base = MemoryUtil.nmemAlloc(this.capacity);
	}

	/** Reserves {@code size} bytes and returns their native address. */
	public long method_60808(int size) {
		if (closed) throw new IllegalStateException("Buffer builder closed");
		if (written + size > capacity) {
			while (written + size > capacity) capacity *= 2;
			base = MemoryUtil.nmemRealloc(base, capacity);
		}
		long address = base + written;
		written += size;
		return address;
	}

	/** Hands out the bytes written since the last result, or null if none. */
	public Result method_60807() {
		int length = written - resultStart;
		if (length == 0) return null;
		Result result = new Result(resultStart, length);
		resultStart = written;
		openResults++;
		return result;
	}

	@Override
	public void close() {
		if (!closed) MemoryUtil.nmemFree(base);
		closed = true;
	}

	/** A written range; closing the last open one lets the builder reuse its memory. Closing after the builder is a no-op. */
	public final class Result implements AutoCloseable {
		private final int offset, length;
		private boolean done;

		private Result(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}

		public ByteBuffer byteBuffer() {
			if (closed || done) throw new IllegalStateException("Result already released");
			return MemoryUtil.memByteBuffer(base + offset, length);
		}

		@Override
		public void close() {
			if (done || closed) return;
			done = true;
			if (--openResults == 0 && resultStart == written) written = resultStart = 0;
		}
	}
}
