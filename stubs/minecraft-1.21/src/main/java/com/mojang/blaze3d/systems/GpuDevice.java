// Stand-in for Minecraft 1.21 blaze3d GpuDevice: a recording device (buffers, render passes and draws are recorded, nothing is shown).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class GpuDevice {
	private final List<String> draws = new ArrayList<>();
	private final Map<String, long[]> perPipeline = new LinkedHashMap<>();
	private List<String> last = List.of();
	private int frames, passes, created, live;
	private long liveBytes;

	public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) {
		GpuBuffer buffer = new GpuBuffer(this, label.get(), usage, data);
		created++;
		live++;
		liveBytes += buffer.size();
		return buffer;
	}

	public void released(GpuBuffer buffer) {
		live--;
		liveBytes -= buffer.size();
	}

	/** Buffers created and not yet closed (the console prints it at stop). */
	public int liveBuffers() {
		return live;
	}

	public CommandEncoder createCommandEncoder() {
		return new CommandEncoder(this);
	}

	void passOpened() {
		passes++;
	}

	/** One recorded drawIndexed: {@code units} are quads or lines, per the pipeline's mode. */
	void recordDraw(String pipeline, String line, String unit, long units) {
		draws.add(line);
		long[] total = perPipeline.computeIfAbsent(pipeline + " " + unit, k -> new long[2]);
		total[0]++;
		total[1] += units;
	}

	/** A free-form line in this frame's summary (e.g. a shader pack's shadow pass). */
	public void note(String line) {
		draws.add(line);
	}

	/** Closes the frame: its draws become the summary that {@link #lastFrame()} returns. */
	public void endFrame() {
		List<String> lines = new ArrayList<>();
		frames++;
		lines.add("frame " + frames + ": passes=" + passes + " draws=" + draws.size() + " buffers live=" + live + " (" + liveBytes + " bytes, " + created + " created)");
		perPipeline.forEach((key, total) -> {
			int space = key.lastIndexOf(' ');
			lines.add("pipeline " + key.substring(0, space) + ": draws=" + total[0] + " " + key.substring(space + 1) + "=" + total[1]);
		});
		lines.addAll(draws);
		last = List.copyOf(lines);
		draws.clear();
		perPipeline.clear();
		passes = 0;
	}

	public List<String> lastFrame() {
		return last;
	}
}
