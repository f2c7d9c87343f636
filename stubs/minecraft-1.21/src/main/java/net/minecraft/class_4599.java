// Stand-in for Minecraft 1.21 BufferBuilderStorage / RenderBuffers (intermediary class_4599): the buffer source with one buffer per render type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_4599 {
	private final Immediate immediate = new Immediate();

	public Immediate method_23000() {
		return immediate;
	}

	/** Buffer source: buffers written per render type, drawn by endBatch. */
	public static final class Immediate {
		private final Map<class_1921, class_287> open = new LinkedHashMap<>();
		private final Map<class_1921, class_9799> memory = new LinkedHashMap<>();

		public class_287 method_97161(class_1921 type) {
			return open.computeIfAbsent(type, t -> class_287.field_97071.create(memory.computeIfAbsent(t, m -> new class_9799(t.bufferSize)),
				t.pipeline.getVertexFormatMode(), t.pipeline.getVertexFormat()));
		}

		/** endBatch: draws every open buffer and frees its memory. */
		public void method_22993() {
			open.forEach((type, buffer) -> {
				class_9801 mesh = buffer.method_97070();
				if (mesh != null) type.method_97151(mesh);
			});
			open.clear();
			memory.values().forEach(class_9799::close);
			memory.clear();
		}
	}
}
