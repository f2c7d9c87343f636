// Stand-in for Minecraft 1.21 ClientWorld (intermediary class_638): the client's world: chunks with a floor around the player, render-dirty sections.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public final class class_638 extends class_1937 {
    private final class_310 client;
    private final class_631 chunks;
    /** Section keys (class_4076 longs) whose rendering is out of date; a renderer may drain it. */
    public final Set<Long> field_92080 = new LinkedHashSet<>();

    public class_638(class_310 client, String name, String dimension) {
        super(class_2960.method_92004(dimension));
        this.client = client;
        chunks = new class_631(this);
        chunks.method_92083(0, 0);
    }

    @Override protected class_2823 method_92033() { return chunks; }
    @Override public class_3568 method_22336() { return chunks.method_92084(); }
    @Override public class_6756<class_2248> method_8397() { return class_6754.method_39362(); }
    @Override public class_6756<class_3611> method_8405() { return class_6754.method_39362(); }

    /** Sounds are shown through the client, as the player hears them. */
    @Override protected void method_92038(String line) { client.show(line); }

    /** One client tick: time passes and chunks load around the player. */
    public void tick() {
        time++;
        if (client.field_1724 != null)
            chunks.method_92083((int) Math.floor(client.field_1724.method_23317()) >> 4, (int) Math.floor(client.field_1724.method_23321()) >> 4);
    }

    /** setBlocksDirty: the sections of the block and of its neighbours. */
    @Override public void method_92026(class_2338 pos, class_2680 old, class_2680 state) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        method_92028((x - 1) >> 4, (y - 1) >> 4, (z - 1) >> 4, (x + 1) >> 4, (y + 1) >> 4, (z + 1) >> 4);
    }

    /** sendBlockUpdated: the block's section. */
    @Override public void method_92027(class_2338 pos, class_2680 old, class_2680 state, int flags) { field_92080.add(class_4076.method_33706(pos)); }

    /** setSectionRangeDirty, in section coordinates, inclusive. */
    public void method_92028(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        for (int x = minX; x <= maxX; x++) for (int y = minY; y <= maxY; y++) for (int z = minZ; z <= maxZ; z++) field_92080.add(class_4076.method_18685(x, y, z));
    }

    /** onChunkLoaded: the column is drawn anew. */
    public void method_92029(class_1923 pos) {
        method_92028(pos.field_9181, method_31607() >> 4, pos.field_9180, pos.field_9181, method_31600() >> 4, pos.field_9180);
    }

    /** unload: the chunk's block entities leave the world. */
    public void method_92035(class_2818 chunk) {
        for (class_2586 entity : chunk.field_92064.values()) entity.method_31662(null);
    }
}
