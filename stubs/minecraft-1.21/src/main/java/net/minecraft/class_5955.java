// Stand-in for Minecraft 1.21 Oxidizable (intermediary class_5955): copper weathering stages, and scraping one stage back.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public interface class_5955 {
    /** Weathered block to the block one stage less weathered. */
    Map<class_2248, class_2248> LESS = Map.of(class_2246.EXPOSED_COPPER, class_2246.field_27119, class_2246.EXPOSED_COPPER_DOOR, class_2246.COPPER_DOOR,
            class_2246.EXPOSED_COPPER_CHEST, class_2246.COPPER_CHEST);

    static Optional<class_2680> method_34735(class_2680 state) {
        return Optional.ofNullable(LESS.get(state.method_26204())).map(b -> b.method_34725(state));
    }
}
