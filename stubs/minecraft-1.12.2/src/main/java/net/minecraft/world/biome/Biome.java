// Stand-in for Minecraft 1.12.2 Biome.
package net.minecraft.world.biome;

public class Biome {
    public static final Biome PLAINS = new Biome();
}
