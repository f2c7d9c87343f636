// Stand-in for Minecraft 1.12.2 TileEntityFlowerPot: the item planted in a pot.
package net.minecraft.tileentity;

import net.minecraft.item.Item;

public class TileEntityFlowerPot extends TileEntity {
    private final Item item;
    public TileEntityFlowerPot(Item item, int meta) { this.item = item; }
    public Item func_145965_a() { return item; }
}
