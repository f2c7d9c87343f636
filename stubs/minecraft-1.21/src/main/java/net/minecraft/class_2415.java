// Stand-in for Minecraft 1.21 BlockMirror (intermediary class_2415): NONE, FRONT_BACK (flips x), LEFT_RIGHT (flips z).
package net.minecraft;

public enum class_2415 {
    field_11302, field_11300, field_11301;

    public class_2350 method_10343(class_2350 d) {
        if (this == field_11301 && d.method_10166() == class_2350.class_2351.field_11048) return d.method_10153();
        if (this == field_11300 && d.method_10166() == class_2350.class_2351.field_11051) return d.method_10153();
        return d;
    }
}
