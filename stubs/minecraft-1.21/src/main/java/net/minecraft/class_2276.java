// Stand-in for Minecraft 1.21 CarvedPumpkinBlock (intermediary class_2276): a carved pumpkin facing the player who placed it.
package net.minecraft;

public class class_2276 extends class_2248 {
    public static final class_2769<class_2350> field_10748 = class_2741.FACING;

    public class_2276(Settings settings) { super(settings, field_10748); }

    @Override public class_2680 method_99900(class_1750 ctx) { return method_9564().method_11657(field_10748, ctx.method_99404().method_10153()); }
}
