/*
 * Lets the player type the two selection corners as six whole numbers and hands them to
 * PhantomEdits. The constructor fills six strings from the current corners; a missing first corner
 * falls back to the player's block position, and a missing second corner to the first. Each text
 * widget writes its edits back into the coordinates array, so the array holds the entered state
 * rather than the widgets. The confirm button parses all six values and requires both positions to
 * pass the world's check, and only then sets corners 1 and 2 and returns to the parent screen; any
 * failure only sets the error line.
 */
package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Prompt for entering the two selection corners as whole-number coordinates. */
@Environment(EnvType.CLIENT)
public final class PhantomCornersScreen extends class_437 {
	private final class_437 parent;
	private final class_1937 world;
	/**
	 * Indexes 0-2 are corner 1 X, Y, Z and 3-5 are corner 2. They are kept as raw strings, so each
	 * rebuild of the widgets restores whatever was typed, valid or not.
	 */
	private final String[] coordinates = new String[6];
	/**
	 * Only the catch below sets this, and nothing resets it, so the message stays after later
	 * edits.
	 */
	private String error = "";

	public PhantomCornersScreen(class_437 parent, class_1937 world) {
		super(class_2561.method_43470("Phantom selection corners"));
		this.parent = parent;
		this.world = world;
		class_2338 first = PhantomEdits.first();
		class_2338 second = PhantomEdits.second();
		// This fallback reads the player from the client, so the screen expects a player to exist
		// when it is constructed.
		if (first == null) first = class_310.method_1551().field_1724.method_24515();
		if (second == null) second = first;
		int[] values = {first.method_10263(), first.method_10264(), first.method_10260(), second.method_10263(),
				second.method_10264(), second.method_10260()};
		for (int i = 0; i < 6; i++) coordinates[i] = Integer.toString(values[i]);
	}

	@Override
	protected void method_25426() {
		// Keeps a 12-pixel margin on each side and caps the width at 300; e.g. a window 200 wide
		// gives span 176, left 12 and columns 58 wide.
		int span = Math.min(300, field_22789 - 24);
		int left = (field_22789 - span) / 2;
		int col = span / 3;
		for (int i = 0; i < 6; i++) {
			final int index = i;
			// i % 3 picks the X, Y or Z column and i / 3 the corner row, so index 4 lands in
			// column 1 of the second row at y 65 + 44 = 109.
			var field = method_37063(new class_342(field_22793, left + i % 3 * col, 65 + i / 3 * 44, col - 8, 20,
					class_2561.method_43470("Corner " + (i / 3 + 1) + " " + "XYZ".charAt(i % 3))));
			field.method_1880(10);
			field.method_1852(coordinates[i]);
			// index is a per-iteration final copy because the lambda cannot capture the changing
			// loop variable i.
			field.method_1863(value -> coordinates[index] = value);
		}
		method_37063(class_4185.method_46430(class_2561.method_43470("Use selection"), button -> {
			try {
				var first = new class_2338(Integer.parseInt(coordinates[0]), Integer.parseInt(coordinates[1]),
						Integer.parseInt(coordinates[2]));
				var second = new class_2338(Integer.parseInt(coordinates[3]), Integer.parseInt(coordinates[4]),
						Integer.parseInt(coordinates[5]));
				// A position the world rejects goes to the same catch as a parse failure.
				if (!world.method_24794(first) || !world.method_24794(second))
					throw new IllegalArgumentException();
				PhantomEdits.corner(1, first);
				PhantomEdits.corner(2, second);
				method_25419();
			} catch (RuntimeException e) {
				error = "Use valid world coordinates and whole numbers.";
			}
		}).method_46434(left, 145, span / 2 - 4, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
				.method_46434(left + span / 2, 145, span / 2 - 4, 20).method_46431());
	}

	@Override
	public void method_25393() {
		// If the level is no longer the captured world or the player is gone, the screen closes to
		// no screen, because the entered coordinates were validated against that world.
		if (field_22787.field_1687 != world || field_22787.field_1724 == null) field_22787.method_29970(null);
	}

	@Override
	public void method_25419() {
		// Cancel, a successful confirm and any other close all return to the parent screen.
		field_22787.method_29970(parent);
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
		// Repeats the widget builder's layout arithmetic, so the labels line up with the fields.
		int span = Math.min(300, field_22789 - 24);
		int left = (field_22789 - span) / 2;
		int col = span / 3;
		g.method_27534(field_22793, field_22785, field_22789 / 2, 16, 0xFFFFFFFF);
		g.method_25303(field_22793, "Corner 1", left, 40, 0xFF80D8FF);
		g.method_25303(field_22793, "Corner 2", left, 92, 0xFF80D8FF);
		for (int i = 0; i < 3; i++)
			g.method_25303(field_22793, "XYZ".substring(i, i + 1), left + i * col, 54, 0xFFCCCCCC);
		g.method_25300(field_22793, error, field_22789 / 2, 179, 0xFFFF8080);
		super.method_25394(g, mouseX, mouseY, delta);
	}
}
