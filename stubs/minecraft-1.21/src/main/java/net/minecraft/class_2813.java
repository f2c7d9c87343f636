// Stand-in for Minecraft 1.21 ClickSlotC2SPacket (intermediary class_2813): a click on a menu slot.
package net.minecraft;

public record class_2813(int syncId, int slot, int button) implements class_2596<Object> {}
