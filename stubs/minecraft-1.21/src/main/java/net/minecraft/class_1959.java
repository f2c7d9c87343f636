// Stand-in for Minecraft 1.21 Biome (intermediary class_1959): a biome with its grass, foliage and water colours.
package net.minecraft;

public record class_1959(class_2960 id, int grass, int foliage, int water) {
    public static final class_1959 field_92045 = new class_1959(class_2960.method_60656("plains"), 0x91bd59, 0x77ab2f, 0x3f76e4);
}
