// Stand-in for Minecraft 1.21 OrderedTick (intermediary class_6760): one scheduled tick of a block or fluid.
package net.minecraft;

public record class_6760<T>(T type, class_2338 pos, long triggerTick, class_1953 priority, long subTickOrder) {}
