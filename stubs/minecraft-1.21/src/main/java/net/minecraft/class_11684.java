// Stand-in for Minecraft 1.21 FeatureRenderDispatcher (intermediary class_11684): renders the stored submits through the buffer source's per-type buffers.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_11684 {
	private final class_11661 storage;
	private final class_4599 buffers;

	public class_11684(class_11661 storage, class_4599 buffers) {
		this.storage = storage;
		this.buffers = buffers;
	}

	public class_11661 method_73003() {
		return storage;
	}

	/** Renders every submit into its render type's buffer, draws those buffers and empties the storage. */
	public void method_73002() {
		for (Map.Entry<class_1921, List<class_11661.Submit>> entry : storage.method_73532().entrySet()) {
			class_4588 buffer = buffers.method_23000().method_97161(entry.getKey());
			for (class_11661.Submit submit : entry.getValue()) submit.geometry().render(submit.pose(), buffer);
		}
		storage.method_73532().clear();
		buffers.method_23000().method_22993();
	}
}
