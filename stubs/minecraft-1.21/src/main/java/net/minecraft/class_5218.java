// Stand-in for Minecraft 1.21 WorldSavePath (intermediary class_5218): which folder of a save.
package net.minecraft;

public enum class_5218 { field_24188 }
