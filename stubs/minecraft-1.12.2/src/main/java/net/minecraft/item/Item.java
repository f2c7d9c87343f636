// Stand-in for Minecraft 1.12.2 Item: registry, block-to-item map, sub-items and display names.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class Item {
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<>(null);
    static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<>();
    private final ResourceLocation name;
    private final String[] names;

    /** One display name per metadata value (sub-item). */
    public Item(String name, String... names) { this.name = new ResourceLocation(name); this.names = names; field_150901_e.func_82595_a(this.name, this); }
    public ResourceLocation getRegistryName() { return name; }
    public static Item func_150898_a(Block block) { Item i = BLOCK_TO_ITEM.get(block); return i == null ? Items.field_190931_a : i; }
    /**
     * Ignores the tab and lists one stack per name.
     */
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) { if (this != Items.field_190931_a) for (int m = 0; m < names.length; m++) items.add(new ItemStack(this, 1, m)); }
    public int func_77647_b(int damage) { return 0; }
    String name(int meta) { return names[Math.min(meta, names.length - 1)]; }
}
