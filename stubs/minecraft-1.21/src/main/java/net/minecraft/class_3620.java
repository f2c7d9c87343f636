// Stand-in for Minecraft 1.21 MapColor (intermediary class_3620): the colour a block shows on maps, by brightness.
package net.minecraft;

public class class_3620 {
    public static final class_3620 CLEAR = new class_3620(0), STONE = new class_3620(0x707070), DIRT = new class_3620(0x976D4D),
            GRASS = new class_3620(0x7FB238), WOOD = new class_3620(0x8F7748), ORANGE = new class_3620(0xD87F33),
            RED = new class_3620(0x993333), WHITE = new class_3620(0xFFFFFF), YELLOW = new class_3620(0xE5E533),
            WATER = new class_3620(0x4040FF), METAL = new class_3620(0xA7A7A7), PURPLE = new class_3620(0x7F3FB2);
    private final int rgb;

    public class_3620(int rgb) { this.rgb = rgb; }

    /** ARGB at the brightness; 0 for the clear colour. */
    public int method_15820(class_6594 brightness) {
        if (this == CLEAR) return 0;
        int m = brightness.multiplier;
        int r = (rgb >> 16 & 255) * m / 255, g = (rgb >> 8 & 255) * m / 255, b = (rgb & 255) * m / 255;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    public enum class_6594 {
        LOW(180), NORMAL(220), field_34760(255), LOWEST(135);
        final int multiplier;
        class_6594(int multiplier) { this.multiplier = multiplier; }
    }
}
