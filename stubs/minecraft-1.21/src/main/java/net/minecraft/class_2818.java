// Stand-in for Minecraft 1.21 WorldChunk (intermediary class_2818): a 16-wide column of sections holding block states and block entities.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2818 {
    private final class_1937 world;
    private final class_1923 pos;
    private final class_92063[] sections;
    final Map<class_2338, class_2586> field_92064 = new HashMap<>();

    public class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
        sections = new class_92063[world.method_31605() >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new class_92063();
    }

    public class_1923 method_12004() { return pos; }
    public class_92063 method_38259(int index) { return sections[index]; }

    public class_2680 method_92065(class_2338 pos) {
        class_2680[] states = sections[world.method_31602(pos.method_10264())].states;
        return states == null ? class_2246.field_10124.method_9564() : states[index(pos)];
    }

    /** Stores the state and returns the previous one. */
    class_2680 method_92066(class_2338 pos, class_2680 state) {
        class_92063 section = sections[world.method_31602(pos.method_10264())];
        int i = index(pos);
        if (section.states == null) {
            // With the section empty and the state air, Minecraft's WorldChunk returns null
            // instead of the air state, and it also returns null when the state is unchanged.
            if (state.method_26215()) return class_2246.field_10124.method_9564();
            java.util.Arrays.fill(section.states = new class_2680[4096], class_2246.field_10124.method_9564());
        }
        class_2680 old = section.states[i];
        section.states[i] = state;
        section.nonAir += (state.method_26215() ? 0 : 1) - (old.method_26215() ? 0 : 1);
        return old;
    }

    private static int index(class_2338 pos) { return (pos.method_10264() & 15) << 8 | (pos.method_10260() & 15) << 4 | pos.method_10263() & 15; }

    /** A 16x16x16 section (ChunkSection). */
    public static final class class_92063 {
        class_2680[] states;
        int nonAir;

        public boolean method_38292() { return nonAir == 0; }
    }
}
