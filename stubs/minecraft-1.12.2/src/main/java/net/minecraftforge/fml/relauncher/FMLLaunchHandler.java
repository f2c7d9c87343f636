// Stand-in for FML FMLLaunchHandler: the side being launched (this host is a client).
package net.minecraftforge.fml.relauncher;

public final class FMLLaunchHandler {
    public static Side side() { return Side.CLIENT; }
}
