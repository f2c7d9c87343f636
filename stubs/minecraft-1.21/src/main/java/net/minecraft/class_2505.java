// Stand-in for Minecraft 1.21 NbtSizeTracker (intermediary class_2505): the most bytes a read may take.
package net.minecraft;

public record class_2505(long maxBytes) {
    public static class_2505 method_53899(long maxBytes) { return new class_2505(maxBytes); }
}
