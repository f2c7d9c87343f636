// Stand-in for Minecraft 1.21 CandleBlock (intermediary class_5544): one to four candles; more are added by placing onto it.
package net.minecraft;

public class class_5544 extends class_5540 implements class_3737 {
    public class_5544(Settings settings) {
        super(settings.shape(class_259.px(6, 0, 6, 10, 6, 10)).light(s -> s.method_11654(class_2741.field_12548) ? 3 * s.method_11654(class_2741.field_27220) : 0),
                class_2741.field_27220, class_2741.field_12548, class_2741.field_12508);
    }

    @Override public class_2680 method_99900(class_1750 ctx) {
        class_2680 here = ctx.method_8045().method_8320(ctx.method_8037());
        return here.method_27852(this) ? here.method_28493(class_2741.field_27220) : super.method_99900(ctx);
    }
    /**
     * Unlike Minecraft's CandleBlock, sneaking does not stop another candle being added here.
     */
    @Override protected boolean canReplace(class_2680 state, class_1750 ctx) {
        return ctx.method_8041().method_7909() == method_8389() && state.method_11654(class_2741.field_27220) < 4;
    }
}
