// Stand-in for Minecraft 1.12.2 BlockRenderLayer: the passes blocks are drawn in.
package net.minecraft.util;

public enum BlockRenderLayer { SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT }
