// Stand-in for Minecraft 1.12.2 Bootstrap: registers this host's small set of blocks and items.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockDoublePlant;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockFlowerPot;
import net.minecraft.block.BlockLever;
import net.minecraft.block.BlockRedstoneRepeater;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.SoundType;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.BlockRenderLayer;

public final class Bootstrap {
    private enum Wood { OAK, SPRUCE, BIRCH }

    /**
     * Registers only the few blocks and items below, where the game registers every vanilla one.
     */
    public static void func_151354_b() {
        if (Items.field_190931_a != null) return;
        Items.field_190931_a = new Item("air", "Air");
        Blocks.field_150350_a = new Block("air", SoundType.STONE, null);
        new ItemBlock(new Block("stone", SoundType.STONE, BlockRenderLayer.SOLID), "Stone");
        new ItemBlock(new Block("grass", SoundType.PLANT, BlockRenderLayer.SOLID), "Grass Block");
        new ItemBlock(new Block("dirt", SoundType.GROUND, BlockRenderLayer.SOLID), "Dirt");
        // Three wood variants, where the game's planks have six.
        new ItemBlock(new Block("planks", SoundType.WOOD, BlockRenderLayer.SOLID, PropertyHelper.of("variant", Wood.values())), "Oak Wood Planks", "Spruce Wood Planks", "Birch Wood Planks");
        new ItemBlock(new Block("glass", SoundType.GLASS, BlockRenderLayer.CUTOUT), "Glass");
        new ItemBlock(new Block("ice", SoundType.GLASS, BlockRenderLayer.TRANSLUCENT), "Ice");
        new ItemBlock(new Block("yellow_flower", SoundType.PLANT, BlockRenderLayer.CUTOUT), "Dandelion");
        // One variant, where the game's red flower has nine.
        new ItemBlock(new Block("red_flower", SoundType.PLANT, BlockRenderLayer.CUTOUT), "Poppy");
        // Three of the game's six double-plant variants.
        new ItemBlock(new BlockDoublePlant(), "Sunflower", "Lilac", "Double Tallgrass");
        new ItemBlock(new BlockTrapDoor(), "Wooden Trapdoor");
        new ItemBlock(new BlockFenceGate(), "Oak Fence Gate");
        new ItemBlock(new BlockLever(), "Lever");
        // 1.12.2 truth: door, flower pot and repeater items are ItemDoor / ItemBlockSpecial, not ItemBlock.
        new BlockDoor("wooden_door").pickItem = new Item("wooden_door", "Oak Door");
        Blocks.field_150457_bL = new BlockFlowerPot();
        Blocks.field_150457_bL.pickItem = new Item("flower_pot", "Flower Pot");
        Blocks.field_150413_aR = new BlockRedstoneRepeater();
        Blocks.field_150413_aR.pickItem = Items.field_151107_aW = new Item("repeater", "Redstone Repeater");
        Items.field_151097_aZ = new Item("shears", "Shears");
    }
}
