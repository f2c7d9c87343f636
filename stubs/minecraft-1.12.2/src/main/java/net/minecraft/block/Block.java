// Stand-in for Minecraft 1.12.2 Block (with Forge's additions): registry, states, placement, pick item, sounds, render layer.
package net.minecraft.block;

import java.util.ArrayList;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Unlike Minecraft's Block, the constructor registers the block in the block registry by itself.
 * Opacity here means the SOLID render layer, where Minecraft's default is opaque. Dropped damage
 * is the index of a "variant" property, where Minecraft's default is 0. Placement sets the variant
 * from the metadata and the facing from the placer's yaw, instead of decoding the metadata. The
 * pick item can be overridden by the pickItem field.
 */
public class Block {
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<>(new ResourceLocation("air"));
    protected static final IProperty<EnumFacing> FACING = PropertyHelper.of("facing", EnumFacing.NORTH, EnumFacing.SOUTH, EnumFacing.WEST, EnumFacing.EAST);
    private final ResourceLocation name;
    private final SoundType sound;
    private final BlockRenderLayer layer;
    private final BlockStateContainer container;
    /** The item a pick gives when it is no ItemBlock (doors, pots, repeaters: ItemDoor / ItemBlockSpecial in 1.12.2). */
    public Item pickItem;

    public Block(String name, SoundType sound, BlockRenderLayer layer, IProperty<?>... properties) {
        this.name = new ResourceLocation(name); this.sound = sound; this.layer = layer;
        container = new BlockStateContainer(this, properties);
        field_149771_c.func_82595_a(this.name, this);
    }
    public ResourceLocation getRegistryName() { return name; }
    public BlockStateContainer func_176194_O() { return container; }
    public IBlockState func_176223_P() { return container.base(); }
    public IBlockState func_176221_a(IBlockState state, IBlockAccess access, BlockPos pos) { return state; }
    public boolean func_149662_c(IBlockState state) { return layer == BlockRenderLayer.SOLID; }

    /** Blocks with a "variant" property keep it in their item damage. */
    public int func_180651_a(IBlockState state) { IProperty<?> v = container.func_185920_a("variant"); return v == null ? 0 : indexOf(state, v); }
    private static <T extends Comparable<T>> int indexOf(IBlockState s, IProperty<T> p) { return new ArrayList<>(p.func_177700_c()).indexOf(s.func_177229_b(p)); }
    private static <T extends Comparable<T>> IBlockState nth(IBlockState s, IProperty<T> p, int i) { return s.func_177226_a(p, new ArrayList<>(p.func_177700_c()).get(i)); }

    /** The state from the item's metadata, facing the placer. */
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing face, float hx, float hy, float hz, int meta, EntityLivingBase placer, EnumHand hand) {
        IBlockState s = func_176223_P();
        IProperty<?> v = container.func_185920_a("variant");
        if (v != null && meta < v.func_177700_c().size()) s = nth(s, v, meta);
        if (container.func_185920_a("facing") == FACING) s = s.func_177226_a(FACING, EnumFacing.func_176733_a(placer.field_70177_z));
        return s;
    }
    public ItemStack getPickBlock(IBlockState state, RayTraceResult hit, World world, BlockPos pos, EntityPlayer player) {
        Item item = pickItem != null ? pickItem : Item.func_150898_a(this);
        return item == Items.field_190931_a ? ItemStack.field_190927_a : new ItemStack(item, 1, func_180651_a(state));
    }
    public SoundType getSoundType(IBlockState state, World world, BlockPos pos, Entity entity) { return sound; }
    public boolean canRenderInLayer(IBlockState state, BlockRenderLayer layer) { return layer == this.layer; }
    @Override public String toString() { return name.toString(); }
}
