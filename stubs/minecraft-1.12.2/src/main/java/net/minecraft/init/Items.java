// Stand-in for Minecraft 1.12.2 Items: the items the code names (filled by Bootstrap).
package net.minecraft.init;

import net.minecraft.item.Item;

public final class Items {
    public static Item field_190931_a, field_151097_aZ, field_151107_aW;
}
