// Stand-in for Minecraft 1.21 ChestType (intermediary class_2745): block state property values.
package net.minecraft;

public enum class_2745 {
    field_12569("single"), LEFT("left"), RIGHT("right");

    private final String name;

    class_2745(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
