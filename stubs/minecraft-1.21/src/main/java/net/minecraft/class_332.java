// Stand-in for Minecraft 1.21 DrawContext (intermediary class_332): records the fills, texts and items drawn in a frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn: each call only appends a line of text to drawn, where the real class renders
 * to the screen.
 */
public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_25303(class_327 font, String text, int x, int y, int color) {
        drawn.add(String.format("text \"%s\" %d,%d #%08X", text, x, y, color));
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_25303(font, text, centerX - font.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) { method_25300(font, text.getString(), centerX, y, color); }

    public void method_51445(class_1799 stack, int x, int y) { drawn.add("item " + stack.method_7964().getString() + " " + x + "," + y); }

    public void method_51446(class_327 font, class_1799 stack, int x, int y) { drawn.add("tooltip " + stack.method_7964().getString() + " " + x + "," + y); }
}
