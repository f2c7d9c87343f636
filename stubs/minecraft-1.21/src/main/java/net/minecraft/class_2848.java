// Stand-in for Minecraft 1.21 ClientCommandC2SPacket (intermediary class_2848): sprint start/stop and similar commands.
package net.minecraft;

public record class_2848(int entityId, String mode) implements class_2596<Object> {}
