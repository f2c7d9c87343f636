// Stand-in for Minecraft 1.21 DaylightDetectorBlock (intermediary class_2309): a daylight detector, normal or inverted.
package net.minecraft;

public class class_2309 extends class_2248 {
    public static final class_2769<Boolean> field_10899 = class_2769.bool("inverted");

    public class_2309(Settings settings) { super(settings.shape(class_259.px(0, 0, 0, 16, 6, 16)), field_10899); }
}
