// Stand-in for Minecraft 1.12.2 IBlockState: one canonical combination of a block's property values.
package net.minecraft.block.state;

import java.util.Collection;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Declares only a few of the methods of Minecraft's IBlockState.
 */
public interface IBlockState {
    Block func_177230_c();
    Collection<IProperty<?>> func_177227_a();
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);
    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);
    <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property);
    IBlockState func_185899_b(IBlockAccess access, BlockPos pos);
    EnumBlockRenderType func_185901_i();
    RayTraceResult func_185910_a(World world, BlockPos pos, Vec3d start, Vec3d end);
    boolean isSideSolid(IBlockAccess access, BlockPos pos, EnumFacing side);
}
