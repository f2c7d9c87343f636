// Stand-in for Minecraft 1.12.2 IntegratedServer: the single-player server and its world folder name.
package net.minecraft.server.integrated;

public class IntegratedServer {
    private final String folder;
    public IntegratedServer(String folder) { this.folder = folder; }
    public String func_71270_I() { return folder; }
}
