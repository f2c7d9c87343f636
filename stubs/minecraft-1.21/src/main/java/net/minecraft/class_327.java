// Stand-in for Minecraft 1.21 TextRenderer (intermediary class_327): a fixed 6-pixel-per-character font, 9 pixels high.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) { return text.length() * 6; }

    /** trimToWidth: the longest start of the text that fits. */
    public String method_27523(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width) / 6)); }
}
