/*
 * Flies the player freely from the movement keys without the game's own physics. Each travel call
 * first sets a fixed group of player flags. It then reads the keys into forward, side and vertical
 * amounts, and direction turns them into a yaw-relative vector scaled by speed. smooth blends that
 * vector with the velocity kept from earlier calls, and the result is added straight to the
 * position. The engine velocity is zeroed, and reset clears the stored velocity whenever a screen
 * is open or the game is paused.
 */
package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_746;

/** Phantom flight driven by normal movement input. */
@Environment(EnvType.CLIENT)
public final class PhantomFlight {
	/**
	 * Carried between travel calls so that smooth can blend each new input with the previous
	 * motion.
	 */
	private static class_243 velocity = class_243.field_1353;

	private PhantomFlight() {
	}

	public static void reset() {
		velocity = class_243.field_1353;
	}

	/**
	 * Rotates the side and forward amounts by the yaw; with yaw 0, forward 1 and side 0 the result
	 * is (0, vertical, 1). A vector longer than one is normalized, so forward plus side (length²
	 * 2) moves no faster than either key alone.
	 */
	public static class_243 direction(float yaw, double forward, double side, double vertical) {
		double radians = Math.toRadians(yaw);
		class_243 result = new class_243(
			side * Math.cos(radians) - forward * Math.sin(radians), vertical,
			forward * Math.cos(radians) + side * Math.sin(radians));
		return result.method_1027() > 1D ? result.method_1029() : result;
	}

	public static class_243 smooth(class_243 current, class_243 target) {
		// With no input the motion stops at once; otherwise the result moves 0.65 of the way from
		// the current velocity toward the target.
		return target.method_1027() == 0D ? class_243.field_1353 : current.method_35590(target, 0.65D);
	}

	public static void travel(class_310 client, class_746 player) {
		player.field_5960 = true;
		player.method_31549().field_7479 = true;
		player.method_5875(true);
		player.method_24830(false);
		player.method_38785();
		player.method_5728(false);
		// Clearing both the stored and the engine velocity keeps the player from drifting while
		// input is ignored.
		if (client.field_1755 != null || client.method_1493()) {
			reset();
			player.method_18799(class_243.field_1353);
			return;
		}
		class_315 keys = client.field_1690;
		double forward = (keys.field_1894.method_1434() ? 1 : 0) - (keys.field_1881.method_1434() ? 1 : 0);
		// Positive side means moving to the left, as in vanilla movement.
		double side = (keys.field_1913.method_1434() ? 1 : 0) - (keys.field_1849.method_1434() ? 1 : 0);
		double vertical = (keys.field_1903.method_1434() ? 1 : 0) - (keys.field_1832.method_1434() ? 1 : 0);
		// Holding this key doubles the speed from 0.4 to 0.8 per call.
		double speed = keys.field_1867.method_1434() ? 0.8D : 0.4D;
		class_243 desired = direction(player.method_36454(), forward, side, vertical).method_1021(speed);
		velocity = smooth(velocity, desired);
		// The position is set directly, and the engine velocity is then zeroed so the game's own
		// movement adds nothing on top.
		player.method_33574(player.method_73189().method_1019(velocity));
		player.method_18799(class_243.field_1353);
	}
}
