// Stand-in for Minecraft 1.21 CloseHandledScreenC2SPacket (intermediary class_2815): the player closed a menu.
package net.minecraft;

public record class_2815(int syncId) implements class_2596<Object> {}
