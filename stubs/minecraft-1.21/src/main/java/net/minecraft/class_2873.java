// Stand-in for Minecraft 1.21 CreativeInventoryActionC2SPacket (intermediary class_2873): a creative-mode slot change.
package net.minecraft;

public record class_2873(int slot, class_1799 stack) implements class_2596<Object> {}
