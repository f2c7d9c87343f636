// Stand-in for Minecraft 1.12.2 WorldClient: the client's world; sounds it plays are shown.
package net.minecraft.client.multiplayer;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class WorldClient extends World {
    public WorldClient(int dimension) { super(dimension); }
    /**
     * Unlike the game, which plays the sound, this prints a line and ignores volume, pitch,
     * category and delay.
     */
    @Override public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean delayed) {
        Minecraft.func_71410_x().show(String.format(Locale.ROOT, "[sound] %s at %.1f %.1f %.1f", sound.func_187503_a(), x, y, z));
    }
}
