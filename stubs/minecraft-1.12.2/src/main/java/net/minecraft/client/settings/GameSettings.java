// Stand-in for Minecraft 1.12.2 GameSettings: the vanilla key bindings (LWJGL 2 key codes, mouse buttons -100..-98) and the controls list.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameSettings {
    public final KeyBinding field_74351_w = key("key.forward", 17), field_74370_x = key("key.left", 30), field_74368_y = key("key.back", 31),
        field_74366_z = key("key.right", 32), field_74314_A = key("key.jump", 57), field_74311_E = key("key.sneak", 42), field_151444_V = key("key.sprint", 29),
        field_151445_Q = key("key.inventory", 18), field_74316_C = key("key.drop", 16), field_186718_X = key("key.swapHands", 33),
        field_74312_F = key("key.attack", -100), field_74313_G = key("key.use", -99), field_74322_I = key("key.pickItem", -98);
    public final KeyBinding[] field_151456_ac = new KeyBinding[9];
    /**
     * Holds fewer bindings than the game's list, which also has chat, screenshot, perspective and
     * others.
     */
    public final List<KeyBinding> field_74324_K = new ArrayList<>(Arrays.asList(field_74351_w, field_74370_x, field_74368_y, field_74366_z, field_74314_A,
        field_74311_E, field_151444_V, field_151445_Q, field_74316_C, field_186718_X, field_74312_F, field_74313_G, field_74322_I));

    public GameSettings() { for (int i = 0; i < 9; i++) field_74324_K.add(field_151456_ac[i] = key("key.hotbar." + (i + 1), i + 2)); }
    /**
     * All bindings share one category, where the game splits movement, gameplay and inventory
     * keys.
     */
    private static KeyBinding key(String name, int code) { return new KeyBinding(name, code, "key.categories.game"); }
}
