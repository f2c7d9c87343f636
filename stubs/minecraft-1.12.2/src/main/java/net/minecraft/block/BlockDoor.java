// Stand-in for Minecraft 1.12.2 BlockDoor: two-block door with half, facing and open.
package net.minecraft.block;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.util.BlockRenderLayer;

/**
 * Unlike Minecraft's door, it has no hinge or powered property.
 */
public class BlockDoor extends Block {
    public enum EnumDoorHalf { UPPER, LOWER }
    public static final IProperty<EnumDoorHalf> field_176523_O = PropertyHelper.of("half", EnumDoorHalf.LOWER, EnumDoorHalf.UPPER);
    public static final IProperty<Boolean> field_176519_b = PropertyHelper.bool("open");
    public BlockDoor(String name) { super(name, SoundType.WOOD, BlockRenderLayer.CUTOUT, FACING, field_176523_O, field_176519_b); }
}
