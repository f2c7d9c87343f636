// Stand-in for Minecraft 1.21 ChunkSectionLayer (intermediary class_11515): SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT, TRIPWIRE.
package net.minecraft;

public enum class_11515 {
	field_60923,
	field_60924,
	field_60925,
	field_60926,
	field_60927
}
