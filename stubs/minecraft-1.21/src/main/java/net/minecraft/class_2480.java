// Stand-in for Minecraft 1.21 ShulkerBoxBlock (intermediary class_2480): a shulker box holding 27 stacks.
package net.minecraft;

public class class_2480 extends class_2248 implements class_2343 {
    public class_2480(Settings settings) { super(settings.clear(), class_2741.FACING6); }

    @Override public class_2680 method_99900(class_1750 ctx) { return method_9564().method_11657(class_2741.FACING6, ctx.method_99401()); }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2586.Container(class_2586.SHULKER_BOX, pos, state, 27); }
}
