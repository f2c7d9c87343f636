// Stand-in for Minecraft 1.12.2 Blocks: the blocks the code names (filled by Bootstrap).
package net.minecraft.init;

import net.minecraft.block.Block;

public final class Blocks {
    public static Block field_150350_a, field_150457_bL, field_150413_aR;
}
