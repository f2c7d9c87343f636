// Stand-in for Minecraft 1.21 TextFieldWidget (intermediary class_342): an editable line of text with a length limit and a change listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;
    private class_2561 placeholder;
    public boolean focused;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }

    public void method_1880(int max) {
        maxLength = max;
        if (text.length() > max) method_1852(text);
    }

    /** setText: cut to the limit; tells the listener. */
    public void method_1852(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (listener != null) listener.accept(text);
    }

    public String text() { return text; }
    public void method_1863(Consumer<String> listener) { this.listener = listener; }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    @Override public void onClick() { focused = true; }

    /** Typing replaces the text (what select-all and type does). */
    public void type(String value) { method_1852(value); }

    @Override public void render(class_332 context, class_327 font) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        boolean empty = text.isEmpty() && placeholder != null;
        context.method_25303(font, empty ? placeholder.getString() : text, x + 4, y + (height - 8) / 2, empty ? 0xFF707070 : 0xFFE0E0E0);
    }

    @Override public String describe() {
        return "{" + label() + ": " + text + "}" + (placeholder != null && text.isEmpty() ? " (" + placeholder.getString() + ")" : "")
                + (focused ? " (focused)" : "") + (field_22763 ? "" : " (inactive)");
    }
}
