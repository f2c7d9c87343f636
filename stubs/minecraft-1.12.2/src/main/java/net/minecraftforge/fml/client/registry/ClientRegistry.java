// Stand-in for FML ClientRegistry: adds a mod key binding to the game's controls.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

public final class ClientRegistry {
    public static void registerKeyBinding(KeyBinding key) { Minecraft.func_71410_x().field_71474_y.field_74324_K.add(key); }
}
