// Stand-in for Minecraft 1.21 Screen (intermediary class_437): a titled screen whose init adds widgets; render draws them; Escape closes it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) { field_22785 = title; }

    /** init(client, width, height): sizes the screen and builds its widgets. */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected void method_41843() {
        children.clear();
        method_25426();
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected <T extends class_339> T method_25411(T widget) { return method_37063(widget); }

    protected void method_25409(class_4587 pose, class_1799 stack, int x, int y) {}

    public void method_25393() {}

    public void method_25419() { field_22787.method_29970(null); }

    public boolean method_25421() { return true; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.render(context, field_22793);
    }

    /** A key pressed while this screen is open; Escape closes it. */
    public boolean keyPressed(class_3675.class_306 key) {
        if (key.code() != 256) return false;
        method_25419();
        return true;
    }

    public class_2561 title() { return field_22785; }
    public List<class_339> children() { return children; }
}
