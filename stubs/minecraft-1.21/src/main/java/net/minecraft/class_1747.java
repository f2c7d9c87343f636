// Stand-in for Minecraft 1.21 BlockItem (intermediary class_1747): places its block with the block's placement state.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        this.block = block;
        field_99600.put(block, this);
    }

    public class_2248 method_7711() { return block; }
    public class_1750 method_16356(class_1750 context) { return context; }
    /**
     * Minecraft's version returns null when the state cannot stay at the position or would collide
     * with an entity; this stub returns the block's placement state unchecked.
     */
    protected class_2680 method_7707(class_1750 context) { return block.method_99900(context); }
    protected class_3414 method_19260(class_2680 state) { return state.method_26231().method_10598(); }

    /** Places the block: state (with the stack's block state component), world write, place sound, one item used. */
    @Override public class_1269 method_99603(class_1750 original) {
        class_1750 context = method_16356(original);
        if (context == null || !context.method_7716()) return class_1269.field_99011;
        class_2680 state = method_7707(context);
        if (state == null) return class_1269.field_99011;
        class_1799 stack = context.method_8041();
        state = stack.method_58695(class_9334.field_49623, class_9275.field_49284).method_57415(state);
        class_2338 pos = context.method_8037();
        class_1937 world = context.method_8045();
        if (!world.method_99950(pos, state)) return class_1269.field_99011;
        class_2498 sounds = state.method_26231();
        world.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, method_19260(state),
                class_3419.field_15245, (sounds.method_10597() + 1) / 2, sounds.method_10599() * 0.8f, false);
        if (!context.method_99405().method_31549().field_7477) stack.method_7939(stack.method_7947() - 1);
        return class_1269.field_99010;
    }
}
