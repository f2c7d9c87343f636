package dev.obtevik.client;

import java.lang.reflect.Field;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.phys.BlockHitResult;

import org.slf4j.LoggerFactory;

public final class PhantomFastPlace {
	private static Field enabled;
	private static boolean checked;
	private static Boolean saved;
	private static boolean held;
	private static boolean interacted;
	private static BlockPos lastHit;
	private static BlockPos lastPlaced;
	private static Direction lastFace;

	private PhantomFastPlace() {
	}

	/**
	 * Looks the field up at most once. checked is set first, so a missing mod or failed lookup is
	 * not retried and null stays cached.
	 */
	private static Field field() {
		if (!checked) {
			checked = true;
			if (FabricLoader.getInstance().isModLoaded("accurateblockplacement")) {
				try {
					var api = Class.forName("net.clayborn.accurateblockplacement.AccurateBlockPlacementMod");
					enabled = api.getField("isAccurateBlockPlacementEnabled");
				} catch (ReflectiveOperationException ignored) {
					LoggerFactory.getLogger("phantom_builder").warn("Accurate Block Placement API unavailable", ignored);
				}
			}
		}
		return enabled;
	}

	public static boolean enabled() {
		// While saved is set, beforePick has forced the flag off, so saved holds the user's real
		// setting.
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
		// The saved check stops a second call before afterPick from saving the forced false over
		// the user's value.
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

	public static void afterPick(Minecraft minecraft) {
		if (saved != null) {
			try {
				// enabled is non-null here, because saved is only assigned after field() returned
				// a field.
				enabled.setBoolean(null, saved);
			} catch (IllegalAccessException error) {
				LoggerFactory.getLogger("phantom_builder").warn("Cannot restore Accurate Block Placement setting", error);
			} finally {
				saved = null;
			}
		}
		// Runs after the restore so that enabled() reads the live flag again.
		frame(minecraft);
	}

	public static void resetGesture() {
		held = interacted = false;
		lastHit = lastPlaced = null;
		lastFace = null;
	}

	// The first hit of a held gesture always passes; later hits pass only on a new position or face.
	public static boolean admit(boolean allowed, BlockHitResult hit) {
		if (!allowed) {
			resetGesture();
			return false;
		}
		var first = !held;
		held = true;
		// A null hit still marks the gesture as held, so the next real hit is not treated as the
		// first.
		if (hit == null) {
			return false;
		}
		// After an interaction nothing more passes until the gesture resets. A hit on the block
		// just placed is also rejected.
		if (!first && (interacted || hit.getBlockPos().equals(lastPlaced)
				|| hit.getBlockPos().equals(lastHit) && hit.getDirection() == lastFace)) {
			return false;
		}
		lastHit = hit.getBlockPos().immutable();
		lastFace = hit.getDirection();
		return true;
	}

	public static void placed(BlockPos pos) {
		lastPlaced = pos.immutable();
	}

	public static void interacted() {
		interacted = true;
	}

	public static boolean accept(Minecraft minecraft, BlockHitResult hit) {
		// When the other mod's setting is off, every hit passes and no gesture state is kept.
		if (!enabled()) {
			return true;
		}
		if (!minecraft.options.keyUse.isDown()) {
			resetGesture();
			return true;
		}
		var decoration = hit == null ? PhantomDecorations.target(minecraft) : null;
		if (decoration != null) {
			// A decoration target with no block hit becomes an upward hit at the entity's block,
			// so admit can compare it with earlier hits.
			hit = new BlockHitResult(decoration.entity().position(), net.minecraft.core.Direction.UP,
					decoration.entity().blockPosition(), false);
		}
		return admit(true, hit);
	}

	public static void frame(Minecraft minecraft) {
		if (!PhantomMode.isActive() || minecraft.player == null || minecraft.level == null
				|| minecraft.gui.screen() != null || !enabled() || !minecraft.options.keyUse.isDown()) {
			resetGesture();
			return;
		}
		// Continuous placement needs a BlockItem in at least one hand.
		for (var hand : InteractionHand.values()) {
			if (minecraft.player.getItemInHand(hand).getItem() instanceof BlockItem) {
				PhantomInteraction.place(minecraft);
				return;
			}
		}
	}
}
