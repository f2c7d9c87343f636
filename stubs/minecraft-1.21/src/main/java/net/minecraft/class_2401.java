// Stand-in for Minecraft 1.21 LeverBlock (intermediary class_2401): a lever on a face, on or off.
package net.minecraft;

public class class_2401 extends class_2248 {
    public static final class_2769<Boolean> field_11265 = class_2741.POWERED;

    public class_2401(Settings settings) { super(settings.shape(class_259.px(4, 0, 4, 12, 10, 12)).noCollision(), class_2741.FACING6, field_11265); }

    @Override public class_2680 method_99900(class_1750 ctx) { return method_9564().method_11657(class_2741.FACING6, ctx.method_99401()); }
}
