// Stand-in for Minecraft 1.21 ChunkLightProvider (intermediary class_3558): a light layer reading blocks through its chunk source.
package net.minecraft;

public abstract class class_3558 implements class_3562 {
    /** chunkSource (LightEngineAccessor). */
    protected final class_2823 field_92071;

    protected class_3558(class_2823 chunkSource) { field_92071 = chunkSource; }

    /** The loaded block at the position, read from the chunk (null when unloaded or outside the height). */
    protected class_2680 method_92073(int x, int y, int z) {
        class_1937 world = (class_1937) field_92071.method_16399();
        class_2818 chunk = field_92071.method_92061(x >> 4, z >> 4);
        return chunk == null || y < world.method_31607() || y > world.method_31600() ? null : chunk.method_92065(new class_2338(x, y, z));
    }
}
