// Stand-in for Minecraft 1.21 BlockLightEngine (intermediary class_3552): block light spread from emitting blocks, one level less per step.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Vanilla keeps levels in per-section nibble arrays and lets partly opaque blocks dim light; here
 * levels sit in one map keyed by packed position, and only opaque full cubes stop light.
 */
public final class class_3552 extends class_3558 {
    private final Map<Long, Integer> light = new HashMap<>();
    private final Set<class_4076> kept = new HashSet<>();

    public class_3552(class_2823 chunkSource) { super(chunkSource); }

    /** getEmission: the light a block gives off at the packed position. */
    private int method_92072(long packedPos, class_2680 state) { return state.method_26213(); }

    @Override public void method_15551(class_4076 section, boolean empty) {
        if (empty) kept.remove(section); else kept.add(section);
    }

    @Override public int method_92070(class_2338 pos) { return light.getOrDefault(pos.asLong(), 0); }

    private int emission(int x, int y, int z, class_2680 state) {
        class_2338 pos = new class_2338(x, y, z);
        class_2818 chunk = field_92071.method_92061(x >> 4, z >> 4);
        class_1937 world = (class_1937) field_92071.method_16399();
        boolean stored = kept.contains(class_4076.method_18682(pos)) || !chunk.method_38259(world.method_31602(y)).method_38292();
        return stored ? method_92072(pos.asLong(), state) : 0;
    }

    /** Relights the 31-block cube around pos: cells outside it keep their levels and light it from its faces. */
    @Override public void method_15513(class_2338 pos) {
        // The light is recomputed at once here; vanilla's checkBlock only queues the position, and
        // levels change when the engine later runs its pending updates.
        class_1937 world = (class_1937) field_92071.method_16399();
        class_2680 at = method_92073(pos.method_10263(), pos.method_10264(), pos.method_10260());
        if (light.isEmpty() && (at == null || emission(pos.method_10263(), pos.method_10264(), pos.method_10260(), at) == 0)) return;
        int x0 = pos.method_10263() - 15, z0 = pos.method_10260() - 15;
        int y0 = Math.max(world.method_31607(), pos.method_10264() - 15), y1 = Math.min(world.method_31600(), pos.method_10264() + 15);
        int sy = y1 - y0 + 1, n = 31 * sy * 31;
        int[] level = new int[n], old = new int[n], queue = new int[n * 16];
        boolean[] clear = new boolean[n];
        int head = 0, tail = 0;
        for (int dx = 0; dx < 31; dx++) for (int dy = 0; dy < sy; dy++) for (int dz = 0; dz < 31; dz++) {
            int x = x0 + dx, y = y0 + dy, z = z0 + dz, i = (dx * sy + dy) * 31 + dz;
            Integer was = light.remove(new class_2338(x, y, z).asLong());
            old[i] = was == null ? 0 : was;
            class_2680 state = method_92073(x, y, z);
            if (state == null) continue;
            clear[i] = !state.isOpaqueFullCube();
            int best = emission(x, y, z, state);
            if (clear[i] && (dx == 0 || dy == 0 || dz == 0 || dx == 30 || dy == sy - 1 || dz == 30)) {
                int[][] out = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
                for (int[] o : out) {
                    int ox = dx + o[0], oy = dy + o[1], oz = dz + o[2];
                    if (ox >= 0 && ox < 31 && oy >= 0 && oy < sy && oz >= 0 && oz < 31) continue;
                    best = Math.max(best, light.getOrDefault(new class_2338(x + o[0], y + o[1], z + o[2]).asLong(), 0) - 1);
                }
            }
            if (best > 0) { level[i] = best; queue[tail++] = i; }
        }
        int[] step = {sy * 31, -sy * 31, 31, -31, 1, -1};
        while (head < tail) {
            int i = queue[head++], v = level[i] - 1, dx = i / (sy * 31), dy = i / 31 % sy, dz = i % 31;
            if (v <= 0) continue;
            for (int s = 0; s < 6; s++) {
                if (s == 0 && dx == 30 || s == 1 && dx == 0 || s == 2 && dy == sy - 1 || s == 3 && dy == 0 || s == 4 && dz == 30 || s == 5 && dz == 0) continue;
                int j = i + step[s];
                if (clear[j] && level[j] < v) { level[j] = v; queue[tail++] = j; }
            }
        }
        Set<class_4076> changed = new HashSet<>();
        for (int i = 0; i < n; i++) {
            class_2338 p = new class_2338(x0 + i / (sy * 31), y0 + i / 31 % sy, z0 + i % 31);
            if (level[i] > 0) light.put(p.asLong(), level[i]);
            if (level[i] != old[i]) changed.add(class_4076.method_18682(p));
        }
        for (class_4076 section : changed) field_92071.method_92062(class_1944.field_9282, section);
    }
}
