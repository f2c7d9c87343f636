// Stand-in for Minecraft 1.21 ComparatorBlock (intermediary class_2286): a comparator switching between compare and subtract.
package net.minecraft;

public class class_2286 extends class_2248 {
    public static final class_2769<Mode> field_10789 = class_2769.of("mode", Mode.values());

    public class_2286(Settings settings) { super(settings.shape(class_259.px(0, 0, 0, 16, 2, 16)), class_2741.FACING, field_10789, class_2741.POWERED); }

    @Override public class_2680 method_99900(class_1750 ctx) { return method_9564().method_11657(class_2741.FACING, ctx.method_99404().method_10153()); }

    public enum Mode { COMPARE, SUBTRACT; @Override public String toString() { return name().toLowerCase(); } }
}
