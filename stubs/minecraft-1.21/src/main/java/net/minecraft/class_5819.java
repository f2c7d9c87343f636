// Stand-in for Minecraft 1.21 Random (intermediary class_5819): a seeded random source.
package net.minecraft;

public final class class_5819 {
    /** The seed (nothing in the mod draws numbers from it yet). */
    public final long field_92005;

    private class_5819(long seed) { field_92005 = seed; }

    public static class_5819 method_43049(long seed) { return new class_5819(seed); }
}
