// Stand-in for Minecraft 1.21 ClickableWidget (intermediary class_339): a labelled box on a screen that can be active and clicked.
package net.minecraft;

public abstract class class_339 {
    public boolean field_22763 = true;
    protected int x, y, width, height;
    protected class_2561 message;
    private class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }
    public boolean method_25405(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }

    public String label() { return message.getString(); }
    public class_7919 tooltip() { return tooltip; }

    /** A click on the widget (only when active). */
    public abstract void onClick();

    public void render(class_332 context, class_327 font) {
        context.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        context.method_25300(font, label(), x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    /** One line for the console's widget list. */
    public String describe() {
        return "[" + label() + "]" + (field_22763 ? "" : " (inactive)") + (tooltip == null ? "" : " - " + tooltip.text().getString());
    }
}
