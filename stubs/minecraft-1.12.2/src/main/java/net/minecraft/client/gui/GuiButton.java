// Stand-in for Minecraft 1.12.2 GuiButton: an id, a rectangle and a label.
package net.minecraft.client.gui;

public class GuiButton {
    public int field_146127_k;
    public final int x, y, width, height;
    public final String displayString;
    public GuiButton(int id, int x, int y, int width, int height, String text) { field_146127_k = id; this.x = x; this.y = y; this.width = width; this.height = height; displayString = text; }
    boolean contains(int mx, int my) { return mx >= x && my >= y && mx < x + width && my < y + height; }
}
