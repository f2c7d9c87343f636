// Stand-in for Minecraft 1.12.2 BlockTrapDoor: a trapdoor, a hinged hatch with facing and the one property the code cycles.
package net.minecraft.block;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.util.BlockRenderLayer;

public class BlockTrapDoor extends Block {
    public static final IProperty<Boolean> field_176283_b = PropertyHelper.bool("open");
    public BlockTrapDoor() { super("trapdoor", SoundType.WOOD, BlockRenderLayer.CUTOUT, FACING, field_176283_b); }
}
