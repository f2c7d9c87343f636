// Stand-in for Minecraft 1.21 CakeBlock (intermediary class_2272): a cake eaten one bite at a time.
package net.minecraft;

public class class_2272 extends class_2248 {
    public static final class_2758 field_10739 = new class_2758("bites", 0, 6);

    public class_2272(Settings settings) { super(settings.shape(class_259.px(1, 0, 1, 15, 8, 15)), field_10739); }
}
