// Stand-in for Minecraft 1.21 PlayerInteractItemC2SPacket (intermediary class_2886): use of the held item.
package net.minecraft;

public record class_2886(class_1268 hand, float yaw, float pitch) implements class_2596<Object> {}
