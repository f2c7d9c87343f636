// Stand-in for Minecraft 1.21 CopperChestBlock (intermediary class_11582, newer than 1.21.3): a chest that also weathers and takes wax.
package net.minecraft;

public class class_11582 extends class_2281 {
	public class_11582(Settings settings) {
		super(settings);
	}
}
