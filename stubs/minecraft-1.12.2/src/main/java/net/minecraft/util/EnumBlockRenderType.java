// Stand-in for Minecraft 1.12.2 EnumBlockRenderType: how a block state is drawn.
package net.minecraft.util;

public enum EnumBlockRenderType { INVISIBLE, MODEL }
