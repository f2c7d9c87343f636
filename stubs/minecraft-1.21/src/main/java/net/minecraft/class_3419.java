// Stand-in for Minecraft 1.21 SoundCategory (intermediary class_3419): the volume group of a sound.
package net.minecraft;

public enum class_3419 { field_15245 }
