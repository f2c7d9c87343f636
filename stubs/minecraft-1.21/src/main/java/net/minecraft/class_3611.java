// Stand-in for Minecraft 1.21 Fluid (intermediary class_3611): a kind of fluid (empty, water, lava).
package net.minecraft;

public final class class_3611 {
    public static final class_3611 EMPTY = new class_3611("empty"), WATER = new class_3611("water"), LAVA = new class_3611("lava");
    private final String name;

    private class_3611(String name) { this.name = name; }

    @Override public String toString() { return "minecraft:" + name; }
}
