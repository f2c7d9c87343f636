// Stand-in for Minecraft 1.12.2 BlockDoublePlant: two-block plants (variant and half).
package net.minecraft.block;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.util.BlockRenderLayer;

/**
 * Has only three plant variants, while Minecraft's double plant has six.
 */
public class BlockDoublePlant extends Block {
    public enum EnumBlockHalf { UPPER, LOWER }
    public enum EnumPlantType { SUNFLOWER, SYRINGA, DOUBLE_GRASS }
    public static final IProperty<EnumPlantType> VARIANT = PropertyHelper.of("variant", EnumPlantType.values());
    public static final IProperty<EnumBlockHalf> field_176492_b = PropertyHelper.of("half", EnumBlockHalf.LOWER, EnumBlockHalf.UPPER);
    public BlockDoublePlant() { super("double_plant", SoundType.PLANT, BlockRenderLayer.CUTOUT, VARIANT, field_176492_b); }
}
