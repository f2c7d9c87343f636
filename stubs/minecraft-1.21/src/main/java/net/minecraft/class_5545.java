// Stand-in for Minecraft 1.21 CandleCakeBlock (intermediary class_5545): a cake with one candle of a given kind.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5545 extends class_5540 {
    private static final Map<class_5544, class_5545> BY_CANDLE = new HashMap<>();

    public class_5545(class_5544 candle, Settings settings) {
        super(settings.shape(class_259.px(1, 0, 1, 15, 14, 15)).light(s -> s.method_11654(class_2741.field_12548) ? 3 : 0), class_2741.field_12548);
        BY_CANDLE.put(candle, this);
    }

    /** The candle cake for the candle (a NullPointerException when there is none). */
    public static class_2680 method_31632(class_5544 candle) { return BY_CANDLE.get(candle).method_9564(); }
}
