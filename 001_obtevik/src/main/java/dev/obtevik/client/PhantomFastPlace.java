/*
 * Gates repeated placement while the use input stays held, and works with the Accurate Block
 * Placement mod through reflection on its public flag. beforePick saves that flag and forces it
 * off; afterPick restores it and then runs frame. admit, placed and interacted share the static
 * gesture fields, and resetGesture clears them whenever the gesture ends.
 */
package dev.obtevik.client;

import java.lang.reflect.Field;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3965;

import org.slf4j.LoggerFactory;

public final class PhantomFastPlace {
	private static Field enabled;
	private static boolean checked;
	/**
	 * Holds the flag value captured by beforePick. While it is non-null the flag is overridden, so
	 * enabled reports this saved value rather than the forced false.
	 */
	private static Boolean saved;
	private static boolean held;
	private static boolean interacted;
	private static class_2338 lastHit;
	private static class_2338 lastPlaced;
	private static class_2350 lastFace;

	private PhantomFastPlace() {
	}

	private static Field field() {
		// checked makes the lookup run at most once, so a missing mod or a failed reflection
		// leaves enabled null for the rest of the session.
		if (!checked) {
			checked = true;
			if (FabricLoader.getInstance().isModLoaded("accurateblockplacement")) {
				try {
					var api = Class.forName("net.clayborn.accurateblockplacement.AccurateBlockPlacementMod");
					enabled = api.getField("isAccurateBlockPlacementEnabled");
				} catch (ReflectiveOperationException error) {
					LoggerFactory.getLogger("phantom_builder").warn("Accurate Block Placement API unavailable", error);
				}
			}
		}
		return enabled;
	}

	public static boolean enabled() {
		if (saved != null) {
			return saved;
		}
		try {
			var field = field();
			return field != null && field.getBoolean(null);
		} catch (IllegalAccessException ignored) {
			return false;
		}
	}

	// Temporarily switches the other mod's placement off while in phantom mode; afterPick restores it.
	public static void beforePick() {
		if (!PhantomMode.isActive() || saved != null) {
			return;
		}
		try {
			var field = field();
			if (field != null) {
				saved = field.getBoolean(null);
				field.setBoolean(null, false);
			}
		} catch (IllegalAccessException ignored) {
			saved = null;
		}
	}

	public static void afterPick(class_310 minecraft) {
		if (saved != null) {
			try {
				// enabled is non-null here because saved is only set after field() returned a
				// field. The finally block clears saved even if the restore fails, so the next
				// pick can capture the flag again.
				enabled.setBoolean(null, saved);
			} catch (IllegalAccessException error) {
				LoggerFactory.getLogger("phantom_builder").warn("Cannot restore Accurate Block Placement setting", error);
			} finally {
				saved = null;
			}
		}
		frame(minecraft);
	}

	public static void resetGesture() {
		held = interacted = false;
		lastHit = lastPlaced = null;
		lastFace = null;
	}

	// The first hit of a held gesture always passes; later hits pass only on a new position or face.
	public static boolean admit(boolean allowed, class_3965 hit) {
		if (!allowed) {
			resetGesture();
			return false;
		}
		var first = !held;
		held = true;
		if (hit == null) {
			return false;
		}
		// Example: while held on block A's top face, another hit on A's top is refused but A's
		// side face passes. A hit on the last placed block is refused, and any interaction refuses
		// the rest of the gesture.
		if (!first && (interacted || hit.method_17777().equals(lastPlaced)
				|| hit.method_17777().equals(lastHit) && hit.method_17780() == lastFace)) {
			return false;
		}
		lastHit = hit.method_17777().method_10062();
		lastFace = hit.method_17780();
		return true;
	}

	public static void placed(class_2338 pos) {
		lastPlaced = pos.method_10062();
	}

	public static void interacted() {
		interacted = true;
	}

	public static boolean accept(class_310 minecraft, class_3965 hit) {
		if (!enabled()) {
			return true;
		}
		if (!minecraft.field_1690.field_1904.method_1434()) {
			resetGesture();
			return true;
		}
		// With no block hit, a targeted decoration becomes an upward-facing hit built from the
		// entity's position, so it still goes through the same repeat check.
		var decoration = hit == null ? PhantomDecorations.target(minecraft) : null;
		if (decoration != null) {
			hit = new class_3965(decoration.entity().method_73189(), class_2350.field_11036,
					decoration.entity().method_24515(), false);
		}
		return admit(true, hit);
	}

	public static void frame(class_310 minecraft) {
		if (!PhantomMode.isActive() || minecraft.field_1724 == null || minecraft.field_1687 == null
				|| minecraft.field_1755 != null || !enabled() || !minecraft.field_1690.field_1904.method_1434()) {
			resetGesture();
			return;
		}
		// Places only if some hand holds a class_1747 item, and places once at most.
		for (var hand : class_1268.values()) {
			if (minecraft.field_1724.method_5998(hand).method_7909() instanceof class_1747) {
				PhantomInteraction.place(minecraft);
				return;
			}
		}
	}
}
