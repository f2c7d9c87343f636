// Stand-in for Minecraft 1.21 PlayerInteractEntityC2SPacket (intermediary class_2824): use on an entity.
package net.minecraft;

public record class_2824(int entityId, class_1268 hand) implements class_2596<Object> {}
