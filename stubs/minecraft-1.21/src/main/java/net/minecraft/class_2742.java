// Stand-in for Minecraft 1.21 BedPart (intermediary class_2742): block state property values.
package net.minecraft;

public enum class_2742 {
    field_12560("head"), FOOT("foot");

    private final String name;

    class_2742(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
