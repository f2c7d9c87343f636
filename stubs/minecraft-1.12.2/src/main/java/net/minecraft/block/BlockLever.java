// Stand-in for Minecraft 1.12.2 BlockLever: a lever with facing and the one property the code cycles.
package net.minecraft.block;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.util.BlockRenderLayer;

public class BlockLever extends Block {
    public static final IProperty<Boolean> field_176359_b = PropertyHelper.bool("powered");
    public BlockLever() { super("lever", SoundType.WOOD, BlockRenderLayer.CUTOUT, FACING, field_176359_b); }
}
