/*
 * Keeps a client-side list of preview entities, each paired with a count-one item stack recording
 * what placed it. place validates and builds the entity, rejects overlap with existing previews,
 * stores it and plays a sound; items of the class_1826 kind go to PhantomMobs instead. target
 * casts the view ray against the stored boxes, so removeTarget, interact and pick all act on the
 * nearest preview in front of any targeted block. Every preview passes through initialize, which
 * gives it a negative ID not already present in its world.
 */
package dev.obtevik.client;

import dev.obtevik.mixin.client.ItemFrameAccessor;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1533;
import net.minecraft.class_1534;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1826;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_5915;
import net.minecraft.class_9334;

/** Client-only preview entities: hanging decorations, armour stands and mobs. */
@Environment(EnvType.CLIENT)
public final class PhantomDecorations {
	/**
	 * Every construction runs initialize on the entity and replaces the material with its
	 * count-one form.
	 */
	public record Preview(class_1297 entity, class_1799 material) {
		public Preview {
			initialize(entity);
			material = material.method_46651(1);
		}
	}

	private static final List<Preview> PREVIEWS = new ArrayList<>();
	/**
	 * Counts down from -1, and clear does not rewind it, so no value is handed out twice.
	 */
	private static int nextPreviewId = -1;
	private PhantomDecorations() {}

	/**
	 * List.copyOf gives an unmodifiable copy, so a caller can keep the current set while the list
	 * changes later; restore appends one entry back.
	 */
	public static List<Preview> snapshot() { return List.copyOf(PREVIEWS); }
	public static void restore(Preview preview) { PREVIEWS.add(preview); }

	public static void clear() {
		PREVIEWS.clear();
		PhantomMobs.clear();
	}

	public static boolean supports(class_1792 item) {
		return item == class_1802.field_8694 || item == class_1802.field_8892 || item == class_1802.field_8143
				|| item == class_1802.field_28408 || item instanceof class_1826;
	}

	/** Assigns an unused negative local ID so previews never share an ID with real entities. */
	public static void initialize(class_1297 entity) {
		int id;
		do {
			// Stops before reaching Integer.MIN_VALUE, since decrementing past it would wrap to
			// positive IDs.
			if (nextPreviewId == Integer.MIN_VALUE) throw new IllegalStateException("Phantom entity IDs exhausted");
			id = nextPreviewId--;
		} while (entity.method_73183().method_8469(id) != null);
		entity.method_5838(id);
		entity.method_5875(true);
		entity.method_5803(true);
		entity.method_22862();
	}

	/** Creates an armour stand centred on the block, facing the viewer snapped to 45 degrees. */
	public static class_1531 armorStand(class_1937 world, class_2338 pos, double y, float viewYaw) {
		var stand = new class_1531(world, pos.method_10263() + 0.5, y, pos.method_10260() + 0.5);
		// Turns to face the viewer and rounds to the nearest 45 degrees by adding 22.5 before
		// flooring; e.g. viewYaw 100 gives -80, (-80 + 22.5) / 45 = -1.28, floor -2, yaw -90.
		float yaw = class_3532.method_15375((class_3532.method_15393(viewYaw - 180.0F) + 22.5F) / 45.0F) * 45.0F;
		stand.method_60949(stand.method_73189(), yaw, 0.0F);
		stand.field_6283 = yaw;
		stand.field_6220 = yaw;
		stand.field_6241 = yaw;
		stand.field_6259 = yaw;
		initialize(stand);
		return stand;
	}

	/** Adds one phantom entity only when it is valid and does not overlap another. */
	public static boolean place(class_310 client, class_1268 hand, class_1799 stack, class_3965 hit) {
		// Unsupported items return false so the caller can carry on; every later path returns
		// true, taking the click even when nothing is placed.
		if (!supports(stack.method_7909())) return false;
		if (stack.method_7909() instanceof class_1826) { PhantomMobs.place(client, stack, hit); return true; }
		class_1297 entity;
		// The PhantomWorld resource is open only for the validity and overlap checks; it closes
		// before the entity is stored and the sound plays.
		try (PhantomWorld ignored = PhantomWorld.read(client.field_1687)) {
			if (stack.method_31574(class_1802.field_8694)) {
				// A hit on the field_11033 face is taken without placing anything.
				if (hit.method_17780() == class_2350.field_11033) return true;
				var pos = new class_1750(client.field_1724, hand, stack, hit).method_8037();
				// On a field_11036 face the stand sits at the exact hit height; otherwise it sits
				// at the bottom of the placement block.
				double y = hit.method_17780() == class_2350.field_11036 ? hit.method_17784().field_1351
						: pos.method_10264();
				var stand = armorStand(client.field_1687, pos, y, client.field_1724.method_36454());
				if (!client.field_1687.method_17892(stand)) return true;
				entity = stand;
			} else {
				var face = hit.method_17780();
				var pos = hit.method_17777().method_10093(face);
				if (stack.method_31574(class_1802.field_8892)) {
					if (face.method_10166().method_10178()) return true;
					var variant = stack.method_58694(class_9334.field_56138);
					// Without a stored variant, class_1534.method_43401 chooses one and may yield
					// nothing; a stack that carries a variant forces that variant.
					var painting = variant == null
							? class_1534.method_43401(client.field_1687, pos, face).orElse(null)
							: new class_1534(client.field_1687, pos, face, variant);
					if (painting == null) return true;
					entity = painting;
				} else if (stack.method_31574(class_1802.field_28408)) {
					entity = new class_5915(client.field_1687, pos, face);
				} else {
					entity = new class_1533(client.field_1687, pos, face);
				}
				// Every hanging entity must pass its own check at the target position before it is
				// kept.
				if (!((class_1530) entity).method_6888()) return true;
			}
			final var candidate = entity;
			// Overlap with any stored preview's box blocks placement; mobs never reach this check
			// because of the earlier branch.
			if (PREVIEWS.stream().anyMatch(p -> p.entity().method_5829().method_994(candidate.method_5829())))
				return true;
		}
		var material = stack.method_46651(1);
		// The chosen painting variant is written onto the stored material, so pick later returns
		// the same variant.
		if (entity instanceof class_1534 painting) {
			material.method_57379(class_9334.field_56138, painting.method_43404());
		}
		PREVIEWS.add(new Preview(entity, material));
		// Frames play their own placement sound; stands and other previews use fixed sounds.
		client.field_1687.method_8486(entity.method_23317(), entity.method_23318(), entity.method_23321(),
				entity instanceof class_1533 frame
						? frame.method_34242() : entity instanceof class_1531
						? class_3417.field_14969 : class_3417.field_14875,
				class_3419.field_15245, 1.0F, 1.0F, false);
		return true;
	}

	/** The nearest preview along the view ray within reach that is closer than the targeted block. */
	public static Preview target(class_310 client) {
		if (client.field_1724 == null) return null;
		var start = client.field_1724.method_33571();
		// The ray runs 6 blocks along the look vector; distances are compared squared, so the
		// default limit 36.0 is 6 squared.
		var end = start.method_1019(client.field_1724.method_5828(1.0F).method_1021(6.0));
		var block = PhantomInteraction.target(client);
		double limit = block == null ? 36.0 : start.method_1025(block.method_17784());
		Preview nearest = null;
		for (var preview : PREVIEWS) {
			// Boxes grow by 0.015 on every side, and each closer hit lowers limit, so the preview
			// kept is the nearest one before the block.
			var hit = preview.entity().method_5829().method_1014(0.015).method_992(start, end);
			if (hit.isPresent() && start.method_1025(hit.get()) < limit) {
				limit = start.method_1025(hit.get());
				nearest = preview;
			}
		}
		return nearest;
	}

	public static boolean removeTarget(class_310 client) {
		var hit = target(client);
		if (hit == null) return false;
		// The removal runs through PhantomHistory.gesture with a label, rather than changing the
		// list directly.
		PhantomHistory.gesture(client.field_1687, "Break phantom entity", () -> PREVIEWS.remove(hit));
		return true;
	}

	static void addMob(class_1308 mob, class_1799 egg) {
		PREVIEWS.add(new Preview(mob, egg));
	}

	/** Right-click interaction with the targeted item frame or armour stand. */
	public static boolean interact(class_310 client) {
		var hit = target(client);
		// Returns false when the player's method_5715 check holds, leaving the click unhandled.
		if (hit == null || client.field_1724.method_5715()) return false;
		var held = client.field_1724.method_6047();
		// Mob previews let class_1826 items pass through to the caller.
		if (hit.entity() instanceof class_1308 && held.method_7909() instanceof class_1826) return false;
		if (hit.entity() instanceof class_1533 frame) {
			// An empty frame with a non-empty hand takes one item; otherwise the content rotates,
			// and the sound played matches which of the two happened.
			boolean add = frame.method_6940().method_7960() && !held.method_7960();
			if (add) frame.method_6933(held.method_46651(1), false);
			else rotateFrame(frame);
			client.field_1687.method_8486(frame.method_23317(), frame.method_23318(), frame.method_23321(),
					add ? frame.method_34243() : frame.method_34244(),
					class_3419.field_15245, 1.0F, 1.0F, false);
		} else if (hit.entity() instanceof class_1531 stand) {
			// An empty hand targets the field_6173 slot and fills it with a count-zero stack;
			// otherwise the stand chooses the slot from the held item.
			var slot = held.method_7960() ? class_1304.field_6173 : stand.method_32326(held);
			stand.method_5673(slot, held.method_46651(held.method_7960() ? 0 : 1));
			if (slot == class_1304.field_6173 || slot == class_1304.field_6171) stand.method_6913(true);
		}
		return true;
	}

	public static class_1799 pick(class_310 client) {
		var hit = target(client);
		// Returns a copy, so changes to the result leave the stored material untouched; with no
		// target it returns the empty stack.
		return hit == null ? class_1799.field_8037 : hit.material().method_7972();
	}

	/** Turns an item frame's content one of its eight rotation steps. */
	public static void rotateFrame(class_1533 frame) {
		((ItemFrameAccessor) frame)
				.obteVik$setRotation((frame.method_6934() + 1) % 8, false);
	}
}
