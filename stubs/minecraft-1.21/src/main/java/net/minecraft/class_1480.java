// Stand-in for Minecraft 1.21 WaterCreatureEntity (intermediary class_1480): a mob that lives in water.
package net.minecraft;

public class class_1480 extends class_1308 {
    public class_1480(class_1299<?> type, class_1937 world) { super(type, world); }
}
