// Stand-in for Minecraft 1.21 TallPlantBlock (intermediary class_2320): a two-block plant, lower and upper half.
package net.minecraft;

public class class_2320 extends class_2248 {
    public static final class_2769<class_2756> field_10929 = class_2741.field_12533;

    public class_2320(Settings settings) {
        super(settings.shape(class_259.px(2, 0, 2, 14, 16, 14)).noCollision(), field_10929);
        setDefault(method_9564().method_11657(field_10929, class_2756.LOWER));
    }

    /** The state with waterlogged set from the water at pos, when the plant has that property. */
    public static class_2680 method_37458(class_1922 world, class_2338 pos, class_2680 state) { return withWater(state, world, pos); }
    @Override public class_2680 method_99900(class_1750 ctx) {
        return ctx.method_8045().method_8320(ctx.method_8037().method_10084()).method_45474() ? super.method_99900(ctx) : null;
    }
    @Override public void onPlaced(class_1937 world, class_2338 pos, class_2680 state) {
        world.method_99950(pos.method_10084(), method_37458(world, pos.method_10084(), state.method_11657(field_10929, class_2756.field_12609)));
    }
    /**
     * Reacts only to the other half, unlike Minecraft, which also turns the lower half to air when
     * the block below can no longer hold the plant.
     */
    @Override protected class_2680 neighborUpdate(class_2680 state, class_1922 world, class_2338 pos, class_2350 dir, class_2338 npos, class_2680 neighbor) {
        class_2756 half = state.method_11654(field_10929);
        if (dir != (half == class_2756.LOWER ? class_2350.field_11036 : class_2350.field_11033)) return state;
        return neighbor.method_27852(this) && neighbor.method_11654(field_10929) != half ? state : class_2246.field_10124.method_9564();
    }
}
