// Stand-in for Minecraft 1.21 BedBlock (intermediary class_2244): two-part bed, foot placed facing away from the player.
package net.minecraft;

public class class_2244 extends class_2248 {
    public static final class_2769<class_2742> field_9967 = class_2741.field_12483;
    public static final class_2769<class_2350> field_11177 = class_2741.FACING;

    /**
     * Minecraft's bed also has an occupied property, which neighbour updates carry between both
     * halves; these states hold only facing and part.
     */
    public class_2244(Settings settings) {
        super(settings.shape(class_259.px(0, 0, 0, 16, 9, 16)), field_11177, field_9967);
        setDefault(method_9564().method_11657(field_9967, class_2742.FOOT));
    }

    @Override public class_2680 method_99900(class_1750 ctx) {
        class_2350 facing = ctx.method_99404();
        return ctx.method_8045().method_8320(ctx.method_8037().method_10093(facing)).method_45474() ? method_9564().method_11657(field_11177, facing) : null;
    }
    @Override public void onPlaced(class_1937 world, class_2338 pos, class_2680 state) {
        world.method_99950(pos.method_10093(state.method_11654(field_11177)), state.method_11657(field_9967, class_2742.field_12560));
    }
    @Override protected class_2680 neighborUpdate(class_2680 state, class_1922 world, class_2338 pos, class_2350 dir, class_2338 npos, class_2680 neighbor) {
        boolean foot = state.method_11654(field_9967) == class_2742.FOOT;
        class_2350 other = foot ? state.method_11654(field_11177) : state.method_11654(field_11177).method_10153();
        if (dir != other) return state;
        return neighbor.method_27852(this) && neighbor.method_11654(field_9967) != state.method_11654(field_9967) ? state : class_2246.field_10124.method_9564();
    }
}
