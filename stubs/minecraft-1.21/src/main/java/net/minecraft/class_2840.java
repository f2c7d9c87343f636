// Stand-in for Minecraft 1.21 CraftRequestC2SPacket (intermediary class_2840): a recipe book craft request.
package net.minecraft;

public record class_2840(int syncId, String recipe) implements class_2596<Object> {}
