/*
 * Keeps nine hotbar stacks and a selected slot apart from the real inventory. remember reads them
 * from an inventory and restore writes them back. save and load convert them to and from NBT
 * through the world's registry ops. An empty item list stands for no saved state and produces
 * empty stacks.
 */
package dev.obtevik.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_6903;

import org.slf4j.LoggerFactory;

/** Per-build planning hotbar state, kept separate from the real inventory. */
@Environment(EnvType.CLIENT)
public final class PhantomHotbar {
	private static List<class_1799> items = List.of();
	private static int selected;

	private PhantomHotbar() {
	}

	public static void reset() {
		items = List.of();
		selected = 0;
	}

	public static void remember(class_1661 inventory) {
		ArrayList<class_1799> copy = new ArrayList<>(9);
		for (int i = 0; i < 9; i++)
			copy.add(inventory.method_5438(i).method_7972());
		items = List.copyOf(copy);
		selected = inventory.method_67532();
	}

	public static void restore(class_1661 inventory) {
		for (int i = 0; i < 9; i++)
			inventory.method_5447(i, items.isEmpty() ? class_1799.field_8037 : items.get(i).method_7972());
		inventory.method_61496(selected);
	}

	/** Encodes the items through this world's registry access. */
	public static class_2487 save(class_1937 level) {
		class_2487 result = new class_2487();
		result.method_10569("Selected", selected);
		// The ops are built from the level's registry access so that item data tied to registries
		// can be encoded.
		class_6903<class_2520> ops = level.method_30349().method_57093(class_2509.field_11560);
		class_2499 list = new class_2499();
		for (int i = 0; i < 9; i++)
			list.add(class_1799.field_49266.encodeStart(ops,
				items.isEmpty() ? class_1799.field_8037 : items.get(i)).getOrThrow());
		result.method_10566("Items", list);
		return result;
	}

	public static void load(class_1937 level, class_2487 root) {
		// Resetting first means a null root or any failure below leaves the empty state.
		reset();
		if (root == null)
			return;
		try {
			class_2499 list = root.method_10554("Items").orElseThrow();
			int slot = root.method_10550("Selected").orElseThrow();
			// Exactly nine items and a slot from 0 to 8 are required; a list of eight throws and
			// is handled by the catch below.
			if (list.size() != 9 || slot < 0 || slot >= 9)
				throw new IllegalArgumentException("Invalid planning hotbar size/slot");
			class_6903<class_2520> ops = level.method_30349().method_57093(class_2509.field_11560);
			ArrayList<class_1799> copy = new ArrayList<>(9);
			for (class_2520 item : list)
				copy.add(class_1799.field_49266.parse(ops, item).getOrThrow().method_7972());
			items = List.copyOf(copy);
			selected = slot;
		} catch (RuntimeException e) {
			reset();
			LoggerFactory.getLogger("phantom_builder").warn(
				"Could not restore planning hotbar; build data is unaffected", e);
		}
	}
}
