/*
 * Traces the crosshair against the real world and the phantom blocks separately and chooses the
 * nearer hit. Right-clicks go through decoration interaction, use, decoration placement and then
 * block-item placement. Breaking removes a visible phantom block and plays its sound. Both paths
 * run inside PhantomHistory.gesture, so each gesture becomes one undo step.
 */
package dev.obtevik.client;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_638;

/** Ray-traces the ghost and real worlds and handles phantom placement, interaction and removal. */
@Environment(EnvType.CLIENT)
public final class PhantomInteraction {
	private PhantomInteraction() {}

	public static class_3965 target(class_310 client) {
		if (client.field_1724 == null || client.field_1687 == null) return null;
		class_243 start = client.field_1724.method_33571();
		// The ray ends six blocks along the look vector from the eye position.
		class_243 end = start.method_1019(client.field_1724.method_5828(1).method_1021(6));
		return target(client.field_1687, client.field_1724, start, end);
	}

	/** Ray-traces the real world and the ghost world separately, then returns the nearer hit. */
	public static class_3965 target(class_1937 level, class_1297 camera, class_243 start, class_243 end) {
		// With no camera entity the generic collision context is used.
		class_3726 collision = camera == null ? class_3726.method_16194() : class_3726.method_16195(camera);
		class_3965 real;
		try (PhantomWorld ignored = PhantomWorld.read(null)) {
			real = level.method_17742(new class_3959(start, end, class_3959.class_3960.field_17559,
				class_3959.class_242.field_1348, collision));
		}
		class_3965 ghost;
		try (PhantomWorld ignored = PhantomWorld.read(level)) {
			ghost = PhantomBlocks.raycast(start, end, level, collision);
		}
		// The ghost hit wins if the real ray missed or if it is at least as close; a ghost at 3
		// blocks (9 squared) beats a real hit at 4 blocks (16 squared), and ties favour the ghost.
		if (ghost != null && (real.method_17783() == class_239.class_240.field_1333
			|| start.method_1025(ghost.method_17784()) <= start.method_1025(real.method_17784())))
			return ghost;
		// The real hit is returned only when its type is field_1332, and otherwise the result is
		// null.
		return real.method_17783() == class_239.class_240.field_1332 ? real : null;
	}

	public static void swing(class_310 client, class_1268 hand, boolean breaking) {
		client.field_1724.method_23667(hand, false);
	}

	public static void place(class_310 client) {
		class_3965 hit = target(client);
		// Goes on when either a block hit or a decoration target exists, and only if fast-place
		// accepts the click.
		if (hit == null && PhantomDecorations.target(client) == null) return;
		if (!PhantomFastPlace.accept(client, hit)) return;
		PhantomHistory.gesture(client.field_1687, "Place / interact", () -> placeInternal(client));
	}

	/**
	 * Order: decoration interaction, then use on the hit, then for each hand in turn decoration
	 * placement and block-item placement; the first hand that handles the click ends the search.
	 */
	private static void placeInternal(class_310 client) {
		if (PhantomDecorations.interact(client)) {
			PhantomFastPlace.interacted(); swing(client, class_1268.field_5808, false); return;
		}
		class_3965 hit = target(client); if (hit == null) return;
		if (PhantomUse.use(client, hit)) { PhantomFastPlace.interacted(); swing(client, class_1268.field_5808, false); return; }
		for (class_1268 hand : class_1268.values()) {
			class_1799 held = client.field_1724.method_5998(hand);
			if (!held.method_7960()) {
				int before = PhantomDecorations.snapshot().size();
				if (PhantomDecorations.place(client, hand, held, hit)) {
					// The hand swings only if the decoration count grew.
					if (PhantomDecorations.snapshot().size() > before) swing(client, hand, false);
					return;
				}
			}
			// A non-empty item that is not a block item falls through to the next hand.
			if (!held.method_7960() && held.method_7909() instanceof class_1747 item) {
				try (PhantomWorld ignored = PhantomWorld.read(client.field_1687)) {
					class_1750 context = new class_1750(client.field_1724, hand, held, hit);
					if (PhantomPlacement.place(item, context)) swing(client, hand, false);
				}
				// After a block-item attempt the other hand is not tried, even when placement
				// failed.
				return;
			}
		}
	}
	public static void remove(class_310 client, class_2338 pos) {
		// Returning early when nothing is visible avoids recording an empty history gesture.
		if (PhantomBlocks.visible(pos) == null) return;
		PhantomHistory.gesture(client.field_1687, "Break phantom block", () -> {
			if (remove(client.field_1687, pos)) swing(client, class_1268.field_5808, true);
		});
	}

	public static boolean remove(class_1937 level, class_2338 pos) {
		class_2680 state = PhantomBlocks.visible(pos);
		if (state == null || !PhantomBlocks.remove(pos)) return false;
		// Placement state around the removed position is refreshed.
		PhantomPlacement.refresh(level, Set.of(pos));
		// Sound plays only in a client world; the volume is (v+1)/2 and the pitch is 0.8 times the
		// pitch, so a volume of 1 stays 1.
		if (level instanceof class_638 client) {
			class_2498 sound = state.method_26231();
			client.method_8486(pos.method_10263() + .5, pos.method_10264() + .5, pos.method_10260() + .5,
				sound.method_10595(), class_3419.field_15245, (sound.method_10597() + 1) / 2,
				sound.method_10599() * .8F, false);
		}
		return true;
	}
}
