// Stand-in for Minecraft 1.21 BlockRotation (intermediary class_2470): quarter turns around Y.
package net.minecraft;

public enum class_2470 {
    field_11467, field_11463, CLOCKWISE_180, field_11465;

    public class_2350 method_10503(class_2350 d) {
        if (d.method_10166() == class_2350.class_2351.field_11052) return d;
        return class_2350.horizontal(d.horizontalIndex() + ordinal());
    }
}
