// Stand-in for Minecraft 1.21 DoubleBlockHalf (intermediary class_2756): block state property values.
package net.minecraft;

public enum class_2756 {
    field_12609("upper"), LOWER("lower");

    private final String name;

    class_2756(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
