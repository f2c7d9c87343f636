// Stand-in for Minecraft 1.12.2 SoundType: a block material's place and break sounds.
package net.minecraft.block;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

/**
 * Only place and break sounds, with no volume, pitch, or step, hit and fall sounds.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone"), WOOD = new SoundType("wood"), GROUND = new SoundType("gravel"),
        PLANT = new SoundType("grass"), GLASS = new SoundType("glass");
    private final SoundEvent place, breaking;
    private SoundType(String material) {
        place = new SoundEvent(new ResourceLocation("block." + material + ".place")); breaking = new SoundEvent(new ResourceLocation("block." + material + ".break"));
    }
    public SoundEvent func_185841_e() { return place; }
    public SoundEvent func_185845_c() { return breaking; }
}
