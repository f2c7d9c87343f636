// Stand-in for Minecraft 1.12.2 BlockRedstoneRepeater: a redstone repeater with facing and the one property the code cycles.
package net.minecraft.block;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.util.BlockRenderLayer;

public class BlockRedstoneRepeater extends Block {
    public static final IProperty<Integer> field_176410_b = PropertyHelper.range("delay", 1, 4);
    public BlockRedstoneRepeater() { super("unpowered_repeater", SoundType.WOOD, BlockRenderLayer.CUTOUT, FACING, field_176410_b); }
}
