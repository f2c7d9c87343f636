// Stand-in for Minecraft 1.21 Potions (intermediary class_1847): potion ids.
package net.minecraft;

public final class class_1847 {
    public static final String field_8991 = "minecraft:water";

    private class_1847() {}
}
