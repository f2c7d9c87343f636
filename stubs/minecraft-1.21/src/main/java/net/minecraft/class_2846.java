// Stand-in for Minecraft 1.21 PlayerActionC2SPacket (intermediary class_2846): start/stop breaking a block and similar actions.
package net.minecraft;

public record class_2846(String action, class_2338 pos, class_2350 side) implements class_2596<Object> {}
