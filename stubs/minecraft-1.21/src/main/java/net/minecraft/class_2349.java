// Stand-in for Minecraft 1.21 FenceGateBlock (intermediary class_2349): a fence gate of a wood type, open or shut.
package net.minecraft;

public class class_2349 extends class_2248 {
    public static final class_2769<Boolean> field_11026 = class_2741.field_12537;
    public static final class_2769<class_2350> field_11177 = class_2741.FACING;
    private final class_4719 field_98005;

    public class_2349(class_4719 type, Settings settings) {
        super(settings.clear(), field_11177, field_11026, class_2741.POWERED);
        field_98005 = type;
    }

    /**
     * Open and powered stay at their defaults here, unlike Minecraft, which opens a gate that is
     * placed under redstone power.
     */
    @Override public class_2680 method_99900(class_1750 ctx) { return method_9564().method_11657(field_11177, ctx.method_99404()); }
    @Override protected class_265 shape(class_2680 state) {
        return state.method_11654(field_11177).method_10166() == class_2350.class_2351.field_11051 ? class_259.px(0, 0, 6, 16, 16, 10) : class_259.px(6, 0, 0, 10, 16, 16);
    }
}
