// Stand-in for Minecraft 1.21 ColorResolver (intermediary class_6539): picks a tint colour from a biome at a position.
package net.minecraft;

@FunctionalInterface
public interface class_6539 {
    int method_92046(class_1959 biome, double x, double z);
}
