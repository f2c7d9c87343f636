// Stand-in for Minecraft 1.12.2 BlockFenceGate: a fence gate with facing and the one property the code cycles.
package net.minecraft.block;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.util.BlockRenderLayer;

public class BlockFenceGate extends Block {
    public static final IProperty<Boolean> field_176466_a = PropertyHelper.bool("open");
    public BlockFenceGate() { super("fence_gate", SoundType.WOOD, BlockRenderLayer.CUTOUT, FACING, field_176466_a); }
}
