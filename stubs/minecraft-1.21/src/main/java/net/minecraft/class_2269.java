// Stand-in for Minecraft 1.21 ButtonBlock (intermediary class_2269): a button on a face, pressed for a set number of ticks.
package net.minecraft;

public class class_2269 extends class_2248 {
    public static final class_2769<Boolean> field_10729 = class_2741.POWERED;
    private final class_8177 field_98003;
    private final int field_98004;

    public class_2269(class_8177 type, int pressTicks, Settings settings) {
        super(settings.shape(class_259.px(5, 6, 5, 11, 10, 11)).noCollision(), class_2741.FACING6, field_10729);
        field_98003 = type;
        field_98004 = pressTicks;
    }

    @Override public class_2680 method_99900(class_1750 ctx) { return method_9564().method_11657(class_2741.FACING6, ctx.method_99401()); }
}
