// Stand-in for Minecraft 1.21 Waterloggable (intermediary class_3737): a block that can hold water (has the waterlogged property).
package net.minecraft;

public interface class_3737 {}
