// Stand-in for Minecraft 1.21 RepeaterBlock (intermediary class_2462): a repeater with a delay of one to four.
package net.minecraft;

public class class_2462 extends class_2248 {
    public static final class_2758 field_11451 = new class_2758("delay", 1, 4);

    public class_2462(Settings settings) { super(settings.shape(class_259.px(0, 0, 0, 16, 2, 16)), class_2741.FACING, field_11451, class_2741.POWERED); }

    @Override public class_2680 method_99900(class_1750 ctx) { return method_9564().method_11657(class_2741.FACING, ctx.method_99404().method_10153()); }
}
