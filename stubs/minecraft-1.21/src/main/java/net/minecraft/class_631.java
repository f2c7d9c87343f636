// Stand-in for Minecraft 1.21 ClientChunkManager (intermediary class_631): loaded chunks around a centre, kept when unloaded, and the light engine.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class class_631 implements class_2823 {
    private static final int RADIUS = 3;
    private final class_638 field_16525;
    private final Map<Long, class_2818> loaded = new HashMap<>(), stored = new HashMap<>();
    private final class_3568 lighting;

    class_631(class_638 world) {
        field_16525 = world;
        lighting = new class_3568(this);
    }

    public class_3568 method_92084() { return lighting; }
    @Override public class_1922 method_16399() { return field_16525; }
    @Override public class_2818 method_92061(int x, int z) { return loaded.get(class_1923.method_92040(x, z)); }

    /** onLightUpdate: the section and its neighbours are drawn anew. */
    @Override public void method_92062(class_1944 type, class_4076 s) {
        field_16525.method_92028(s.method_18674() - 1, s.method_18683() - 1, s.method_18687() - 1, s.method_18674() + 1, s.method_18683() + 1, s.method_18687() + 1);
    }

    /** Loads the chunks within RADIUS of the centre chunk (made or kept ones) and unloads those further than RADIUS + 1. */
    public void method_92083(int cx, int cz) {
        for (class_2818 chunk : new ArrayList<>(loaded.values())) {
            class_1923 p = chunk.method_12004();
            if (Math.max(Math.abs(p.field_9181 - cx), Math.abs(p.field_9180 - cz)) <= RADIUS + 1) continue;
            field_16525.method_92035(chunk);
            loaded.remove(p.method_92041());
            stored.put(p.method_92041(), chunk);
        }
        for (int x = cx - RADIUS; x <= cx + RADIUS; x++)
            for (int z = cz - RADIUS; z <= cz + RADIUS; z++) {
                long key = class_1923.method_92040(x, z);
                if (loaded.containsKey(key)) continue;
                class_2818 chunk = stored.remove(key);
                if (chunk == null) chunk = floor(new class_1923(x, z));
                else for (class_2586 entity : chunk.field_92064.values()) entity.method_31662(field_16525);
                loaded.put(key, chunk);
                field_16525.method_92029(chunk.method_12004());
            }
    }

    /** A new chunk: bedrock at the bottom, stone, three dirt and a grass top at y = -1. */
    private class_2818 floor(class_1923 pos) {
        class_2818 chunk = new class_2818(field_16525, pos);
        int bottom = field_16525.method_31607();
        for (int y = bottom; y < 0; y++) {
            class_2680 state = block(y == bottom ? "bedrock" : y == -1 ? "grass_block" : y >= -4 ? "dirt" : "stone");
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) chunk.method_92066(new class_2338(pos.field_9181 * 16 + x, y, pos.field_9180 * 16 + z), state);
        }
        return chunk;
    }

    private static class_2680 block(String id) {
        class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60656(id));
        if (block != null) return block.method_9564();
        for (class_2248 any : class_7923.field_41175) if (any.method_9564().isOpaqueFullCube()) return any.method_9564();
        throw new IllegalStateException("No floor block " + id);
    }
}
