// Stand-in for Minecraft 1.21 ChunkProvider (intermediary class_2823): gives loaded chunks and hears of light changes.
package net.minecraft;

public interface class_2823 {
    class_1922 method_16399();
    /** The loaded chunk at chunk coordinates, or null. */
    class_2818 method_92061(int x, int z);
    void method_92062(class_1944 type, class_4076 section);
}
