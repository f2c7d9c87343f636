// Stand-in for Minecraft 1.12.2 GuiScreen (with Gui): buttons, clicks by position, and a draw that records its text and button labels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen {
    protected Minecraft field_146297_k;
    protected FontRenderer field_146289_q;
    public int field_146294_l, field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    private final List<String> drawn = new ArrayList<>();

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc; field_146289_q = mc.field_71466_p; field_146294_l = width; field_146295_m = height;
        field_146292_n.clear(); func_73866_w_();
    }
    public void func_73866_w_() { }
    protected void func_146284_a(GuiButton button) { }
    public void func_73864_a(int x, int y, int mouseButton) { for (GuiButton b : field_146292_n) if (b.contains(x, y)) { func_146284_a(b); return; } }
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        StringBuilder s = new StringBuilder();
        for (GuiButton b : field_146292_n) s.append(s.length() == 0 ? "" : " ").append('[').append(b.displayString).append(']');
        if (s.length() > 0) drawn.add(s.toString());
    }
    public boolean func_73868_f() { return true; }
    public void func_146276_q_() { }
    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) { drawn.add(text); }

    /** Draws the screen once and returns the lines the player sees. */
    public List<String> describe() { drawn.clear(); func_73863_a(0, 0, 1F); return new ArrayList<>(drawn); }
    /** Clicks the middle of the first button with this label. */
    public boolean click(String label) {
        for (GuiButton b : field_146292_n) if (b.displayString.equals(label)) { func_73864_a(b.x + b.width / 2, b.y + b.height / 2, 0); return true; }
        return false;
    }
}
