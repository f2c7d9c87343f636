// Stand-in for Minecraft 1.21 HoeItem (intermediary class_1794): a hoe.
package net.minecraft;

public class class_1794 extends class_1792 {
    public class_1794() { super(1); }
}
