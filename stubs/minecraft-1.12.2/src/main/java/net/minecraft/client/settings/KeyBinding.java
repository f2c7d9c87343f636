// Stand-in for Minecraft 1.12.2 KeyBinding: a named key with held state and queued presses.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();
    private final String description;
    private final int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) { this.description = description; this.keyCode = keyCode; ALL.add(this); }
    /** A key went down: one more queued press for each binding on it. */
    public static void func_74507_a(int keyCode) { for (KeyBinding k : ALL) if (k.keyCode == keyCode) k.pressTime++; }
    public static void func_74510_a(int keyCode, boolean down) { for (KeyBinding k : ALL) if (k.keyCode == keyCode) k.pressed = down; }
    /** Takes one queued press. */
    public boolean func_151468_f() { if (pressTime == 0) return false; pressTime--; return true; }
    public boolean func_151470_d() { return pressed; }
    public String func_151464_g() { return description; }
    public int func_151463_i() { return keyCode; }
}
