/*
 * Guides building in a fixed bottom-to-top order. start snapshots the phantom blocks, sorts them
 * by Y, then Z, then X, and stores them as an ordered plan. Every tenth tick, tick compares the
 * plan against the real world, counts the matching positions and picks the first unmatched one in
 * the chosen layer as next. All state is static and shared. Changes that alter what is drawn call
 * PhantomModels.viewChanged.
 */
package dev.obtevik.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;

/** Deterministic, bottom-to-top ghost construction guide. */
@Environment(EnvType.CLIENT)
public final class PhantomGuide {
	private static boolean enabled;
	private static Map<class_2338, class_2680> plan = Map.of();
	private static class_2338 next;
	private static int completed;
	private static int ticks;
	private static Integer layer;

	private PhantomGuide() {}
	public static void reset() {
		PhantomModels.viewChanged();
		enabled = false; plan = Map.of(); next = null; ticks = 0; completed = 0; layer = null;
	}
	public static boolean enabled() { return enabled; }
	public static class_2338 next() { return next; }
	public static boolean highlighted(class_2338 pos) { return enabled && pos.equals(next); }
	/**
	 * Switching off keeps the plan and the completed count; switching on always rebuilds the plan
	 * through start.
	 */
	public static void toggle() { PhantomModels.viewChanged(); if (enabled) { enabled = false; next = null; } else start(); }

	public static void start() {
		PhantomModels.viewChanged();
		ArrayList<Map.Entry<class_2338, class_2680>> entries = new ArrayList<>(PhantomBlocks.snapshot().entrySet());
		// For example, (3,5,9) sorts before (0,6,0) because Y is compared first; within one Y, Z
		// and then X decide. The LinkedHashMap keeps this order, so tick meets lower layers first.
		entries.sort(Comparator.comparingInt((Map.Entry<class_2338, class_2680> e) -> e.getKey().method_10264())
			.thenComparingInt(e -> e.getKey().method_10260()).thenComparingInt(e -> e.getKey().method_10263()));
		LinkedHashMap<class_2338, class_2680> sorted = new LinkedHashMap<>();
		for (Map.Entry<class_2338, class_2680> entry : entries) sorted.put(entry.getKey(), entry.getValue());
		// An empty snapshot leaves the guide disabled. When the guide starts outside phantom mode,
		// the outside view is switched on if it is off.
		plan = Collections.unmodifiableMap(sorted); completed = 0; next = null; enabled = !plan.isEmpty(); ticks = 0;
		if (enabled && !PhantomMode.isActive() && !PhantomView.isOutsideEnabled()) PhantomView.toggleOutside();
	}
	public static Integer layer() { return layer; }
	public static void layer(Integer value) {
		if (!Objects.equals(layer, value)) PhantomModels.viewChanged();
		layer = value;
		// Resetting the counter delays the next plan check to ten ticks later.
		ticks = 0;
	}

	public static boolean render(class_2338 pos) {
		// Hidden positions are never drawn; while the guide is on with a layer set, only blocks at
		// that Y are drawn.
		return !PhantomBlocks.isHidden(pos) && (!enabled || layer == null || pos.method_10264() == layer);
	}
	public static String status() {
		return !enabled ? "Guide OFF" : completed + " / " + plan.size() + " blocks built" + (layer != null ? " \u2022 layer Y=" + layer : "");
	}
	public static String instruction() {
		if (next == null) return enabled ? "Guide: no remaining loaded blocks in this layer." : "";
		class_2680 state = plan.get(next);
		return "Next: " + state.method_26204().method_9518().getString() + " at " + next.method_23854();
	}
	public static void tick(class_310 client) {
		// The check runs on every tenth call, when ticks reaches 10, 20 and so on.
		if (!enabled || client.field_1687 == null || ++ticks % 10 != 0) return;
		completed = 0; next = null;
		try (PhantomWorld ignored = PhantomWorld.read(null)) {
			for (Map.Entry<class_2338, class_2680> entry : plan.entrySet()) {
				class_2338 pos = entry.getKey();
				if (!client.field_1687.method_22340(pos)) continue; // do not count completion while a chunk is unloaded
				// completed counts matches in every layer, while next is limited to the chosen
				// layer.
				if (entry.getValue().equals(client.field_1687.method_8320(pos))) completed++;
				else if (next == null && (layer == null || pos.method_10264() == layer)) next = pos;
			}
		}
	}
}
