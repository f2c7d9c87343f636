// Stand-in for Minecraft 1.12.2 World: a block map over a flat floor (grass at y 63), chunks loaded around one entity, DDA ray trace.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.Biome;

public class World implements IBlockAccess {
    public final WorldProvider field_73011_w;
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    /** Chunks within 8 of this entity's chunk are loaded. */
    public Entity loader;

    public World(int dimension) { field_73011_w = new WorldProvider(dimension); }

    public IBlockState func_180495_p(BlockPos p) {
        IBlockState s = blocks.get(p);
        if (s != null) return s;
        String floor = p.func_177956_o() < 0 || p.func_177956_o() > 63 ? "air" : p.func_177956_o() == 63 ? "grass" : "stone";
        return Block.field_149771_c.func_82594_a(new ResourceLocation(floor)).func_176223_P();
    }
    /**
     * Ignores flags and always returns true, while vanilla returns false outside the build height
     * or when the state is unchanged.
     */
    public boolean func_180501_a(BlockPos p, IBlockState s, int flags) { blocks.put(p, s); return true; }
    /** This world keeps no tile entities. */
    public TileEntity func_175625_s(BlockPos p) { return null; }
    public boolean func_175623_d(BlockPos p) { return func_180495_p(p).func_177230_c() == Blocks.field_150350_a; }
    public boolean func_175667_e(BlockPos p) {
        return loader != null && p.func_177956_o() >= 0 && p.func_177956_o() < func_72800_K()
            && Math.abs((p.func_177958_n() >> 4) - ((int) Math.floor(loader.field_70165_t) >> 4)) <= 8 && Math.abs((p.func_177952_p() >> 4) - ((int) Math.floor(loader.field_70161_v) >> 4)) <= 8;
    }
    public int func_72800_K() { return 256; }
    /**
     * Gives full light whatever the position, while vanilla reads the light stored in the chunk.
     */
    public int func_175626_b(BlockPos p, int light) { return 15 << 20 | 15 << 4; }
    public Biome func_180494_b(BlockPos p) { return Biome.PLAINS; }
    public int func_175627_a(BlockPos p, EnumFacing f) { return 0; }
    public WorldType func_175624_G() { return WorldType.DEFAULT; }
    public boolean isSideSolid(BlockPos p, EnumFacing f, boolean fallback) { return func_180495_p(p).isSideSolid(this, p, f); }

    /** Voxel walk from a to b; the first non-air block the segment enters, or null. */
    public RayTraceResult func_147447_a(Vec3d a, Vec3d b, boolean liquids, boolean ignoreNoBox, boolean returnLast) {
        // Ignores the liquids, ignoreNoBox and returnLast flags, which vanilla honours.
        double[] from = { a.field_72450_a, a.field_72448_b, a.field_72449_c }, d = { b.field_72450_a - from[0], b.field_72448_b - from[1], b.field_72449_c - from[2] };
        int[] cell = new int[3], step = new int[3]; double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(from[i]); step[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
            delta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d[i]);
            next[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : (d[i] > 0 ? cell[i] + 1 - from[i] : from[i] - cell[i]) * delta[i];
        }
        while (true) {
            BlockPos p = new BlockPos(cell[0], cell[1], cell[2]);
            IBlockState s = func_180495_p(p);
            RayTraceResult hit = s.func_177230_c() == Blocks.field_150350_a ? null : s.func_185910_a(this, p, a, b);
            if (hit != null) return hit;
            int i = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[i] > 1) return null;
            cell[i] += step[i]; next[i] += delta[i];
        }
    }
    /**
     * Plays nothing, unlike vanilla.
     */
    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean delayed) { }
}
