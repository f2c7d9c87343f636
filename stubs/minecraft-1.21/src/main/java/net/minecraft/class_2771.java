// Stand-in for Minecraft 1.21 SlabType (intermediary class_2771): block state property values.
package net.minecraft;

public enum class_2771 {
    TOP("top"), BOTTOM("bottom"), field_12682("double");

    private final String name;

    class_2771(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
