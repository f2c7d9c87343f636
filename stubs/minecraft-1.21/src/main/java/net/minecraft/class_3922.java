// Stand-in for Minecraft 1.21 CampfireBlock (intermediary class_3922): a campfire, lit when placed, bright while lit.
package net.minecraft;

/**
 * Lacks vanilla's signal-fire property and cooking block entity.
 */
public class class_3922 extends class_2248 implements class_3737 {
    public class_3922(Settings settings) {
        super(settings.shape(class_259.px(0, 0, 0, 16, 7, 16)).light(s -> s.method_11654(class_2741.field_12548) ? 15 : 0),
                class_2741.FACING, class_2741.field_12548, class_2741.field_12508);
        setDefault(method_9564().method_11657(class_2741.field_12548, true));
    }

    @Override public class_2680 method_99900(class_1750 ctx) {
        class_2680 s = withWater(method_9564().method_11657(class_2741.FACING, ctx.method_99404()), ctx.method_8045(), ctx.method_8037());
        return s.method_11657(class_2741.field_12548, !s.method_11654(class_2741.field_12508));
    }
}
