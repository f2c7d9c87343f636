// Stand-in for Minecraft 1.21 DoorBlock (intermediary class_2323): a two-high door with facing, hinge and open state.
package net.minecraft;

public class class_2323 extends class_2248 {
    public static final class_2769<class_2756> field_10946 = class_2741.field_12533;
    public static final class_2769<Boolean> field_10945 = class_2741.field_12537;
    private static final class_2769<class_2350> FACING = class_2741.FACING;
    private static final class_2769<class_2741.Hinge> HINGE = class_2741.HINGE;
    private final class_8177 field_98001;

    public class_2323(class_8177 type, Settings settings) {
        super(settings.clear(), FACING, field_10946, HINGE, field_10945, class_2741.POWERED);
        field_98001 = type;
        setDefault(method_9564().method_11657(field_10946, class_2756.LOWER));
    }

    /** Facing like the player; hinge on the side of the click unless a door stands to the left. */
    @Override public class_2680 method_99900(class_1750 ctx) {
        // Placement here ignores redstone and the world's top, unlike Minecraft, which places a
        // door open and powered when either half receives power. The hinge here checks only for
        // any door on the left, while Minecraft also weighs solid blocks and doors on both sides.
        class_2338 pos = ctx.method_8037();
        if (!ctx.method_8045().method_8320(pos.method_10084()).method_45474()) return null;
        class_2350 facing = ctx.method_99404(), left = facing.counterClockwise();
        class_243 hit = ctx.method_99402();
        double side = left.method_10148() * (hit.field_1352 - pos.method_10263() - .5) + left.method_10165() * (hit.field_1350 - pos.method_10260() - .5);
        boolean doorLeft = ctx.method_8045().method_8320(pos.method_10093(left)).method_26204() instanceof class_2323;
        return method_9564().method_11657(FACING, facing).method_11657(HINGE, doorLeft || side < 0 ? class_2741.Hinge.RIGHT : class_2741.Hinge.LEFT);
    }
    @Override public void onPlaced(class_1937 world, class_2338 pos, class_2680 state) { world.method_99950(pos.method_10084(), state.method_11657(field_10946, class_2756.field_12609)); }
    @Override protected class_265 shape(class_2680 state) {
        class_2350 facing = state.method_11654(FACING);
        class_2350 side = !state.method_11654(field_10945) ? facing.method_10153()
                : state.method_11654(HINGE) == class_2741.Hinge.LEFT ? facing.counterClockwise() : facing.clockwise();
        return plate(side, 3);
    }
    static class_265 plate(class_2350 side, double px) {
        return switch (side) {
            case NORTH -> class_259.px(0, 0, 0, 16, 16, px);
            case SOUTH -> class_259.px(0, 0, 16 - px, 16, 16, 16);
            case WEST -> class_259.px(0, 0, 0, px, 16, 16);
            case EAST -> class_259.px(16 - px, 0, 0, 16, 16, 16);
            case field_11033 -> class_259.px(0, 0, 0, 16, px, 16);
            case field_11036 -> class_259.px(0, 16 - px, 0, 16, 16, 16);
        };
    }
    /** A half follows its partner; without one it breaks. */
    @Override protected class_2680 neighborUpdate(class_2680 state, class_1922 world, class_2338 pos, class_2350 dir, class_2338 npos, class_2680 neighbor) {
        class_2756 half = state.method_11654(field_10946);
        if (dir != (half == class_2756.LOWER ? class_2350.field_11036 : class_2350.field_11033)) return state;
        if (!neighbor.method_27852(this) || neighbor.method_11654(field_10946) == half) return class_2246.field_10124.method_9564();
        return neighbor.method_11657(field_10946, half);
    }
    @Override protected class_2680 mirror(class_2680 state, class_2415 m) {
        return m == class_2415.field_11302 ? state : super.mirror(state, m).method_28493(HINGE);
    }
}
