// Stand-in for Minecraft 1.21 PlayerInteractBlockC2SPacket (intermediary class_2885): use on a block.
package net.minecraft;

public record class_2885(class_1268 hand, class_3965 hit) implements class_2596<Object> {}
