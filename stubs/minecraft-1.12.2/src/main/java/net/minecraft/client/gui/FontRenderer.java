// Stand-in for Minecraft 1.12.2 FontRenderer: text width at 6 pixels a character.
package net.minecraft.client.gui;

public class FontRenderer {
    public String func_78269_a(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / 6))); }
}
