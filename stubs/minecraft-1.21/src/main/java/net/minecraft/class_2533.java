// Stand-in for Minecraft 1.21 TrapdoorBlock (intermediary class_2533): a trapdoor in the top or bottom half, open or shut.
package net.minecraft;

public class class_2533 extends class_2248 implements class_3737 {
    public static final class_2769<Boolean> field_11631 = class_2741.field_12537;
    private final class_8177 field_98002;

    public class_2533(class_8177 type, Settings settings) {
        super(settings.clear(), class_2741.FACING, class_2741.HALF, field_11631, class_2741.POWERED, class_2741.field_12508);
        field_98002 = type;
        setDefault(method_9564().method_11657(class_2741.HALF, class_2741.Half.BOTTOM));
    }

    /** On a wall: hinged there, upper half when the click was high. On top/bottom: facing the player. */
    @Override public class_2680 method_99900(class_1750 ctx) {
        class_2350 side = ctx.method_99401();
        class_2680 s = side.method_10166().method_10179()
                ? method_9564().method_11657(class_2741.FACING, side).method_11657(class_2741.HALF, ctx.method_99402().field_1351 - ctx.method_8037().method_10264() > .5 ? class_2741.Half.TOP : class_2741.Half.BOTTOM)
                : method_9564().method_11657(class_2741.FACING, ctx.method_99404().method_10153()).method_11657(class_2741.HALF, side == class_2350.field_11036 ? class_2741.Half.BOTTOM : class_2741.Half.TOP);
        return withWater(s, ctx.method_8045(), ctx.method_8037());
    }
    @Override protected class_265 shape(class_2680 state) {
        if (state.method_11654(field_11631)) return class_2323.plate(state.method_11654(class_2741.FACING).method_10153(), 3);
        return class_2323.plate(state.method_11654(class_2741.HALF) == class_2741.Half.TOP ? class_2350.field_11036 : class_2350.field_11033, 3);
    }
}
