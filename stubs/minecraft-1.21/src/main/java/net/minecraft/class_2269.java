// Stand-in for Minecraft 1.21 ButtonBlock (intermediary class_2269): a button on a face, pressed for a set number of ticks.
package net.minecraft;

public class class_2269 extends class_2248 {
    public static final class_2769<Boolean> field_10729 = class_2741.POWERED;
    private final class_8177 field_98003;
    private final int field_98004;

    public class_2269(class_8177 type, int pressTicks, Settings settings) {
        super(settings.noCollision(), class_2741.FACING6, field_10729);
        field_98003 = type;
        field_98004 = pressTicks;
    }

    /** A small plate on the face it was placed against, flatter while pressed. */
    @Override protected class_265 shape(class_2680 s) {
        double p = s.method_11654(field_10729) ? 1 : 2;
        return switch (s.method_11654(class_2741.FACING6)) {
            case field_11036 -> class_259.px(5, 0, 6, 11, p, 10);
            case field_11033 -> class_259.px(5, 16 - p, 6, 11, 16, 10);
            case NORTH -> class_259.px(5, 6, 16 - p, 11, 10, 16);
            case SOUTH -> class_259.px(5, 6, 0, 11, 10, p);
            case WEST -> class_259.px(16 - p, 6, 5, 16, 10, 11);
            case EAST -> class_259.px(0, 6, 5, p, 10, 11);
        };
    }
    @Override public class_2680 method_99900(class_1750 ctx) { return method_9564().method_11657(class_2741.FACING6, ctx.method_99401()); }
}
