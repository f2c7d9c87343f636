// Stand-in for Minecraft 1.21 Direction (intermediary class_2350): the six block faces, with axis and offsets.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0), field_11036("up", 0, 1, 0), NORTH("north", 0, 0, -1),
    SOUTH("south", 0, 0, 1), WEST("west", -1, 0, 0), EAST("east", 1, 0, 0);

    private final String name;
    private final int x, y, z;

    class_2350(String name, int x, int y, int z) { this.name = name; this.x = x; this.y = y; this.z = z; }

    /** Horizontal facing for a yaw: 0 south, 90 west, 180 north, 270 east. */
    public static class_2350 method_10150(double yaw) {
        return horizontal((int) Math.floor(yaw / 90.0 + 0.5) & 3);
    }
    static class_2350 horizontal(int i) { return new class_2350[]{SOUTH, WEST, NORTH, EAST}[i & 3]; }
    int horizontalIndex() { return switch (this) { case SOUTH -> 0; case WEST -> 1; case NORTH -> 2; case EAST -> 3; default -> -1; }; }

    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }
    public class_2351 method_10166() { return x != 0 ? class_2351.field_11048 : y != 0 ? class_2351.field_11052 : class_2351.field_11051; }
    public int method_10148() { return x; }
    public int method_10164() { return y; }
    public int method_10165() { return z; }
    /** Clockwise seen from above (north to east). */
    public class_2350 clockwise() { return method_10166() == class_2351.field_11052 ? this : horizontal(horizontalIndex() + 1); }
    /**
     * Both rotations return up and down unchanged in this stub, unlike Minecraft, where rotating a
     * vertical direction around Y throws IllegalStateException.
     */
    public class_2350 counterClockwise() { return method_10166() == class_2351.field_11052 ? this : horizontal(horizontalIndex() + 3); }
    @Override public String toString() { return name; }

    public enum class_2351 {
        field_11048, field_11052, field_11051;
        public boolean method_10179() { return this != field_11052; }
        public boolean method_10178() { return this == field_11052; }
        public double choose(double x, double y, double z) { return this == field_11048 ? x : this == field_11052 ? y : z; }
        @Override public String toString() { return this == field_11048 ? "x" : this == field_11052 ? "y" : "z"; }
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062(NORTH, EAST, SOUTH, WEST), VERTICAL(field_11036, field_11033);
        private final java.util.List<class_2350> faces;
        class_2353(class_2350... faces) { this.faces = java.util.List.of(faces); }
        @Override public java.util.Iterator<class_2350> iterator() { return faces.iterator(); }
    }
}
