// Stand-in for Minecraft 1.12.2 WorldType.
package net.minecraft.world;

public class WorldType {
    public static final WorldType DEFAULT = new WorldType();
}
