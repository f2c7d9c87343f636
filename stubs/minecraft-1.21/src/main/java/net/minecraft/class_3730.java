// Stand-in for Minecraft 1.21 SpawnReason (intermediary class_3730): why an entity was created.
package net.minecraft;

public enum class_3730 { field_16465 }
