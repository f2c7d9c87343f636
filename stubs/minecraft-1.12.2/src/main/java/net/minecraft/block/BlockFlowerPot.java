// Stand-in for Minecraft 1.12.2 BlockFlowerPot: its contents come from the flower pot tile entity.
package net.minecraft.block;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFlowerPot;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * Knows only three contents, matched by the item's registry path. Minecraft's pot has many more
 * and also reads the item's metadata.
 */
public class BlockFlowerPot extends Block {
    public enum EnumFlowerType {
        EMPTY("air"), POPPY("red_flower"), DANDELION("yellow_flower");
        private final String plant;
        EnumFlowerType(String plant) { this.plant = plant; }
    }
    public static final IProperty<EnumFlowerType> field_176443_b = PropertyHelper.of("contents", EnumFlowerType.values());
    public BlockFlowerPot() { super("flower_pot", SoundType.STONE, BlockRenderLayer.CUTOUT, field_176443_b); }

    @Override public IBlockState func_176221_a(IBlockState state, IBlockAccess access, BlockPos pos) {
        TileEntity t = access.func_175625_s(pos);
        if (!(t instanceof TileEntityFlowerPot)) return state;
        String item = ((TileEntityFlowerPot) t).func_145965_a().getRegistryName().func_110623_a();
        for (EnumFlowerType f : EnumFlowerType.values()) if (f.plant.equals(item)) return state.func_177226_a(field_176443_b, f);
        return state.func_177226_a(field_176443_b, EnumFlowerType.EMPTY);
    }
}
