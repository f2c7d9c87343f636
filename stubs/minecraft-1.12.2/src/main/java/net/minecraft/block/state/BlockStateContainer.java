// Stand-in for Minecraft 1.12.2 BlockStateContainer: a block's properties and its canonical states.
package net.minecraft.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Unlike Minecraft, which builds every state up front, states are made on first use and cached by
 * their list of values, so equal value lists give the same object. The render type is INVISIBLE
 * for air and MODEL for every other block, without asking the block. A ray trace always tests a
 * full cube at the position instead of the block's own bounding box. Side solidity comes from the
 * block's opacity alone.
 */
public class BlockStateContainer {
    private final Block block;
    private final List<IProperty<?>> properties;
    private final Map<List<Object>, IBlockState> states = new HashMap<>();

    public BlockStateContainer(Block block, IProperty<?>... properties) { this.block = block; this.properties = Arrays.asList(properties); }

    public IProperty<?> func_185920_a(String name) { for (IProperty<?> p : properties) if (p.func_177701_a().equals(name)) return p; return null; }

    /** The state with each property at its first value. */
    public IBlockState base() { List<Object> v = new ArrayList<>(); for (IProperty<?> p : properties) v.add(p.func_177700_c().iterator().next()); return state(v); }

    private IBlockState state(List<Object> values) { return states.computeIfAbsent(values, v -> new StateImplementation(v)); }

    private final class StateImplementation implements IBlockState {
        private final List<Object> values;
        StateImplementation(List<Object> values) { this.values = values; }
        public Block func_177230_c() { return block; }
        public Collection<IProperty<?>> func_177227_a() { return properties; }
        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> p) { return (T) values.get(index(p)); }
        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> p, V v) {
            if (!p.func_177700_c().contains(v)) throw new IllegalArgumentException("Cannot set property " + p.func_177701_a() + " to " + v + " on " + block);
            List<Object> next = new ArrayList<>(values); next.set(index(p), v); return state(next);
        }
        public <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> p) {
            List<T> all = new ArrayList<>(p.func_177700_c());
            return func_177226_a(p, all.get((all.indexOf(func_177229_b(p)) + 1) % all.size()));
        }
        private int index(IProperty<?> p) {
            int i = properties.indexOf(p);
            if (i < 0) throw new IllegalArgumentException("Cannot get property " + p.func_177701_a() + " as it does not exist in " + block);
            return i;
        }
        public IBlockState func_185899_b(IBlockAccess access, BlockPos pos) { return block.func_176221_a(this, access, pos); }
        public EnumBlockRenderType func_185901_i() { return block == Blocks.field_150350_a ? EnumBlockRenderType.INVISIBLE : EnumBlockRenderType.MODEL; }
        public RayTraceResult func_185910_a(World world, BlockPos pos, Vec3d a, Vec3d b) {
            RayTraceResult r = new AxisAlignedBB(pos).func_72327_a(a, b);
            return r == null ? null : new RayTraceResult(r.field_72307_f, r.field_178784_b, pos);
        }
        public boolean isSideSolid(IBlockAccess access, BlockPos pos, EnumFacing side) { return block.func_149662_c(this); }
        @Override public String toString() {
            StringBuilder s = new StringBuilder(block.toString());
            for (int i = 0; i < values.size(); i++) s.append(i == 0 ? "[" : ",").append(properties.get(i).func_177701_a()).append('=').append(name(properties.get(i)));
            return values.isEmpty() ? s.toString() : s.append(']').toString();
        }
        private <T extends Comparable<T>> String name(IProperty<T> p) { return p.func_177702_a(func_177229_b(p)); }
    }
}
