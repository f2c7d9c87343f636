// Stand-in for Minecraft 1.21 HoneycombItem (intermediary class_5953): copper waxing tables.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public class class_5953 extends class_1792 {
    private static final Map<class_2248, class_2248> WAXED = class_1802.method_99620(id -> "waxed_" + id);
    /**
     * Builds a new map on every get, where Minecraft memoizes one inverse map.
     */
    public static final Supplier<Map<class_2248, class_2248>> field_29561 = () -> {
        Map<class_2248, class_2248> unwaxed = new HashMap<>();
        WAXED.forEach((plain, waxed) -> unwaxed.put(waxed, plain));
        return unwaxed;
    };

    public static Optional<class_2680> method_34720(class_2680 state) {
        return Optional.ofNullable(WAXED.get(state.method_26204())).map(block -> block.method_34725(state));
    }
}
