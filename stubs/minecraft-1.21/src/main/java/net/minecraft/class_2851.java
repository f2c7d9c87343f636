// Stand-in for Minecraft 1.21 PlayerInputC2SPacket (intermediary class_2851): the held movement keys.
package net.minecraft;

public record class_2851(boolean forward, boolean backward, boolean left, boolean right, boolean jump, boolean sneak, boolean sprint) implements class_2596<Object> {}
