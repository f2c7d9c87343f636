// Stand-in for Minecraft 1.21 BooleanBiFunction (intermediary class_247): how two shapes combine.
package net.minecraft;

public interface class_247 {
    class_247 field_16896 = (a, b) -> a && b;

    boolean apply(boolean a, boolean b);
}
