// Stand-in for Minecraft 1.12.2 TileEntity: extra data stored at a block.
package net.minecraft.tileentity;

public class TileEntity { }
