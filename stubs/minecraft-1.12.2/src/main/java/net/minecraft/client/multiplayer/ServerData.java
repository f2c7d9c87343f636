// Stand-in for Minecraft 1.12.2 ServerData: the server the client is connected to.
package net.minecraft.client.multiplayer;

public class ServerData {
    public final String field_78845_b;
    public ServerData(String address) { field_78845_b = address; }
}
