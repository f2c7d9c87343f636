// Stand-in for Minecraft 1.21 ChestBlock (intermediary class_2281): a chest that pairs with a chest beside it.
package net.minecraft;

public class class_2281 extends class_2248 implements class_2343, class_3737 {
    public static final class_2769<class_2745> field_10770 = class_2741.CHEST_TYPE;
    private static final class_2769<class_2350> FACING = class_2741.FACING;

    /**
     * Every state keeps this single-chest outline, whereas Minecraft widens each half of a double
     * chest toward its partner.
     */
    public class_2281(Settings settings) { super(settings.shape(class_259.px(1, 0, 1, 15, 14, 15)), FACING, field_10770, class_2741.field_12508); }

    /** Where the other half of a double chest stands. */
    public static class_2338 method_72581(class_2338 pos, class_2680 state) { return pos.method_10093(partner(state.method_11654(field_10770), state.method_11654(FACING))); }
    private static class_2350 partner(class_2745 type, class_2350 facing) { return type == class_2745.LEFT ? facing.clockwise() : facing.counterClockwise(); }
    private static class_2745 other(class_2745 type) { return type == class_2745.LEFT ? class_2745.RIGHT : class_2745.LEFT; }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2586.Container(class_2586.CHEST, pos, state, 27); }
    /**
     * Sneaking is ignored here; Minecraft pairs with the clicked chest while sneaking and
     * otherwise does not pair.
     */
    @Override public class_2680 method_99900(class_1750 ctx) {
        class_2350 facing = ctx.method_99404().method_10153();
        class_2680 state = withWater(method_9564().method_11657(FACING, facing), ctx.method_8045(), ctx.method_8037());
        for (class_2745 type : new class_2745[]{class_2745.LEFT, class_2745.RIGHT}) {
            class_2680 n = ctx.method_8045().method_8320(ctx.method_8037().method_10093(partner(type, facing)));
            if (n.method_27852(this) && n.method_11654(FACING) == facing && n.method_11654(field_10770) == class_2745.field_12569) return state.method_11657(field_10770, type);
        }
        return state;
    }
    @Override protected class_2680 neighborUpdate(class_2680 state, class_1922 world, class_2338 pos, class_2350 dir, class_2338 npos, class_2680 neighbor) {
        class_2745 type = state.method_11654(field_10770);
        class_2350 facing = state.method_11654(FACING);
        boolean same = neighbor.method_27852(this) && neighbor.method_11654(FACING) == facing;
        class_2745 their = same ? neighbor.method_11654(field_10770) : class_2745.field_12569;
        boolean toUs = their != class_2745.field_12569 && partner(their, facing) == dir.method_10153();
        if (type == class_2745.field_12569) return toUs ? state.method_11657(field_10770, other(their)) : state;
        return dir == partner(type, facing) && !(same && (toUs || their == class_2745.field_12569)) ? state.method_11657(field_10770, class_2745.field_12569) : state;
    }
    @Override protected class_2680 mirror(class_2680 state, class_2415 m) {
        class_2680 out = super.mirror(state, m);
        return m == class_2415.field_11302 || state.method_11654(field_10770) == class_2745.field_12569 ? out : out.method_11657(field_10770, other(state.method_11654(field_10770)));
    }
}
