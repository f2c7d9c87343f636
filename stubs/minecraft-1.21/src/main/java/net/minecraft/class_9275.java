// Stand-in for Minecraft 1.21 BlockStateComponent (intermediary class_9275): property values an item stack forces on the placed state.
package net.minecraft;

import java.util.Map;

public record class_9275(Map<String, String> properties) {
    public static final class_9275 field_49284 = new class_9275(Map.of());

    /** The state with every named property that it has and whose value parses set. */
    public class_2680 method_57415(class_2680 state) {
        for (class_2769<?> p : state.method_28501()) {
            String value = properties.get(p.method_11899());
            if (value != null) state = set(state, p, value);
        }
        return state;
    }
    static <T extends Comparable<T>> class_2680 set(class_2680 state, class_2769<T> p, String value) {
        return p.method_11900(value).map(v -> state.method_11657(p, v)).orElse(state);
    }
}
