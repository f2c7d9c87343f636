// Stand-in for Minecraft 1.12.2 IBlockAccess (with Forge's isSideSolid): read access to blocks.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;

public interface IBlockAccess {
    TileEntity func_175625_s(BlockPos pos);
    int func_175626_b(BlockPos pos, int lightValue);
    IBlockState func_180495_p(BlockPos pos);
    boolean func_175623_d(BlockPos pos);
    Biome func_180494_b(BlockPos pos);
    int func_175627_a(BlockPos pos, EnumFacing direction);
    WorldType func_175624_G();
    boolean isSideSolid(BlockPos pos, EnumFacing side, boolean fallback);
}
