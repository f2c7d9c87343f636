// Stand-in for Minecraft 1.12.2 ItemStack: item, count and metadata; EMPTY holds air.
package net.minecraft.item;

import net.minecraft.init.Items;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null, 0, 0);
    private final Item item;
    private final int meta;
    private int count;
    public ItemStack(Item item, int count, int meta) { this.item = item; this.count = count; this.meta = meta; }
    public boolean func_190926_b() { return item == null || item == Items.field_190931_a || count <= 0; }
    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }
    public int func_77960_j() { return meta; }
    public int func_190916_E() { return func_190926_b() ? 0 : count; }
    public void func_190920_e(int count) { this.count = count; }
    public ItemStack func_77946_l() { return new ItemStack(item, count, meta); }
    /**
     * Picks from the item's name list, with no custom name or translation as in the game.
     */
    public String func_82833_r() { return func_77973_b().name(meta); }
    public static boolean func_179545_c(ItemStack a, ItemStack b) { return a == b || !a.func_190926_b() && !b.func_190926_b() && a.item == b.item && a.meta == b.meta; }
}
