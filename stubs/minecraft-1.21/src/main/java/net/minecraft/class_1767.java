// Stand-in for Minecraft 1.21 DyeColor (intermediary class_1767): the 16 dye colours.
package net.minecraft;

public enum class_1767 { WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK }
