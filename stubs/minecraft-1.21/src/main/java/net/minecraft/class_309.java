// Stand-in for Minecraft 1.21 Keyboard (intermediary class_309): the clipboard.
package net.minecraft;

public class class_309 {
    public String clipboard = "";

    public void method_1455(String text) {
        clipboard = text;
        class_310.method_1551().show("clipboard: " + text);
    }
}
