// Stand-in for Minecraft 1.21 UpdateSelectedSlotC2SPacket (intermediary class_2868): the selected hotbar slot.
package net.minecraft;

public record class_2868(int slot) implements class_2596<Object> {}
