// Stand-in for Minecraft 1.12.2 CreativeTabs: only the search tab, which lists every item.
package net.minecraft.creativetab;

public class CreativeTabs {
    public static final CreativeTabs field_78027_g = new CreativeTabs();
}
