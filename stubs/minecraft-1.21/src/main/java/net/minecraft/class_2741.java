// Stand-in for Minecraft 1.21 Properties (intermediary class_2741): the shared block state properties.
package net.minecraft;

import java.util.Map;

public final class class_2741 {
    private class_2741() {}

    public static final class_2769<Boolean> field_12537 = class_2769.bool("open");
    public static final class_2769<Boolean> field_12548 = class_2769.bool("lit");
    public static final class_2769<Boolean> field_12508 = class_2769.bool("waterlogged");
    public static final class_2769<Boolean> POWERED = class_2769.bool("powered");
    public static final class_2769<class_2756> field_12533 = class_2769.of("half", class_2756.values());
    public static final class_2769<class_2742> field_12483 = class_2769.of("part", class_2742.values());
    public static final class_2769<class_2771> field_12485 = class_2769.of("type", class_2771.values());
    public static final class_2769<class_2745> CHEST_TYPE = class_2769.of("type", class_2745.values());
    public static final class_2758 field_27220 = new class_2758("candles", 1, 4);
    public static final class_2758 field_12543 = new class_2758("pickles", 1, 4);
    public static final class_2758 field_12509 = new class_2758("eggs", 1, 4);
    public static final class_2758 field_12536 = new class_2758("layers", 1, 8);
    public static final class_2769<class_2350> FACING = class_2769.of("facing", class_2350.NORTH, class_2350.SOUTH, class_2350.WEST, class_2350.EAST);
    public static final class_2769<class_2350> FACING6 = class_2769.of("facing", class_2350.values());
    public static final class_2769<Hinge> HINGE = class_2769.of("hinge", Hinge.values());
    public static final class_2769<Half> HALF = class_2769.of("half", Half.values());
    /** Fence sides, by direction. */
    public static final Map<class_2350, class_2769<Boolean>> SIDES = Map.of(class_2350.NORTH, class_2769.bool("north"),
            class_2350.EAST, class_2769.bool("east"), class_2350.SOUTH, class_2769.bool("south"), class_2350.WEST, class_2769.bool("west"));

    /**
     * Minecraft keeps the door hinge and block half values in their own enums, DoorHinge and
     * BlockHalf, not nested here; the written names left, right, top and bottom are the same.
     */
    public enum Hinge { LEFT, RIGHT; @Override public String toString() { return name().toLowerCase(); } }
    public enum Half { TOP, BOTTOM; @Override public String toString() { return name().toLowerCase(); } }
}
