// Stand-in for Minecraft 1.12.2 MovementInput (from options): the player's movement keys as read each tick.
package net.minecraft.util;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;

public class MovementInput {
    public float field_78902_a, field_192832_b;
    public boolean field_78901_c, field_78899_d;

    public void func_78898_a(GameSettings g) {
        field_78902_a = axis(g.field_74370_x, g.field_74366_z); field_192832_b = axis(g.field_74351_w, g.field_74368_y);
        field_78901_c = g.field_74314_A.func_151470_d(); field_78899_d = g.field_74311_E.func_151470_d();
    }
    private static float axis(KeyBinding a, KeyBinding b) { return (a.func_151470_d() ? 1 : 0) - (b.func_151470_d() ? 1 : 0); }
}
