// Stand-in for Minecraft 1.21 UpdatePlayerAbilitiesC2SPacket (intermediary class_2842): the player's flying flag.
package net.minecraft;

public record class_2842(boolean flying) implements class_2596<Object> {}
