// Stand-in for Minecraft 1.21 Window (no id used by the mod; id chosen here): the scaled GUI size, 854x480 at GUI scale 2.
package net.minecraft;

public class class_90010 {
    public int method_4486() { return 427; }
    public int height() { return 240; }
}
