/*
 * Compares each update's health, absorption and hurt time with the previous values to decide
 * whether damage was taken. After reset, the next update only records a baseline and reports
 * nothing; begin arms it with an explicit baseline.
 */
package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Tracks health, absorption and hurt time between updates to report damage taken while armed. */
@Environment(EnvType.CLIENT)
public final class PhantomDamageWatch {
	private float health;
	private float absorption;
	private int hurtTime;
	private int hitWindow;
	private boolean armed;

	public void begin(float health, float absorption, int hurtTime) {
		this.health = health;
		this.absorption = absorption;
		this.hurtTime = hurtTime;
		hitWindow = 0;
		armed = true;
	}

	public void reset() {
		armed = false;
		hitWindow = 0;
	}

	public boolean update(float health, float absorption, int hurtTime, boolean enabled) {
		// A rising hurt time opens a window covering this update and the next two, during which an
		// absorption drop also counts; outside it, lost absorption alone is not damage.
		if (armed && hurtTime > this.hurtTime) hitWindow = 3;
		boolean damaged = armed && enabled
				&& (health < this.health || hitWindow > 0 && absorption < this.absorption);
		this.health = health;
		this.absorption = absorption;
		this.hurtTime = hurtTime;
		armed = true;
		if (hitWindow > 0) hitWindow--;
		// While disabled, any open window is discarded, but the values are still tracked.
		if (!enabled) hitWindow = 0;
		return damaged;
	}
}
