// Stand-in for Minecraft 1.21 SoundEvent (intermediary class_3414): a sound, known by its id.
package net.minecraft;

public final class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) { this.id = id; }

    /** A vanilla sound by path, e.g. "block.stone.place". */
    public static class_3414 method_99501(String path) { return new class_3414(class_2960.method_60656(path)); }
    @Override public String toString() { return id.toString(); }
}
