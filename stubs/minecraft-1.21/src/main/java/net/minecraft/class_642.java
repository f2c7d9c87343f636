// Stand-in for Minecraft 1.21 ServerInfo (intermediary class_642): the multiplayer server joined, by address.
package net.minecraft;

public class class_642 {
    public final String field_3761;

    public class_642(String address) { field_3761 = address; }
}
