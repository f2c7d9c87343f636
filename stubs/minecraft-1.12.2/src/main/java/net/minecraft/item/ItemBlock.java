// Stand-in for Minecraft 1.12.2 ItemBlock (with ItemMultiTexture): the item that places a block; damage picks the variant.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item {
    private final Block block;
    public ItemBlock(Block block, String... names) { super(block.getRegistryName().toString(), names); this.block = block; BLOCK_TO_ITEM.put(block, this); }
    public Block func_179223_d() { return block; }
    @Override public int func_77647_b(int damage) { return damage; }
}
