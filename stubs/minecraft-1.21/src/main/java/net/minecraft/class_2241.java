// Stand-in for Minecraft 1.21 AbstractRailBlock (intermediary class_2241): a rail with a shape connecting two sides.
package net.minecraft;

public class class_2241 extends class_2248 implements class_3737 {
    static final class_2769<Shape> SHAPE = class_2769.of("shape", Shape.values());

    public class_2241(Settings settings) { super(settings.shape(class_259.px(0, 0, 0, 16, 2, 16)).noCollision(), SHAPE, class_2741.field_12508); }

    public class_2769<Shape> method_9474() { return SHAPE; }
    /**
     * Chooses only a straight shape from the player's facing. Minecraft's rails bend and slope to
     * join neighbouring rails, but this stub never updates its shape and has no ascending shapes.
     */
    @Override public class_2680 method_99900(class_1750 ctx) {
        boolean ew = ctx.method_99404().method_10166() == class_2350.class_2351.field_11048;
        return withWater(method_9564().method_11657(SHAPE, ew ? Shape.EAST_WEST : Shape.NORTH_SOUTH), ctx.method_8045(), ctx.method_8037());
    }
    @Override protected class_2680 rotate(class_2680 state, class_2470 r) { return turnShape(state, r::method_10503); }
    @Override protected class_2680 mirror(class_2680 state, class_2415 m) { return turnShape(state, m::method_10343); }
    private class_2680 turnShape(class_2680 state, java.util.function.UnaryOperator<class_2350> f) {
        Shape s = state.method_11654(SHAPE);
        return state.method_11657(SHAPE, Shape.of(f.apply(s.a), f.apply(s.b)));
    }

    public enum Shape {
        NORTH_SOUTH(class_2350.NORTH, class_2350.SOUTH), EAST_WEST(class_2350.EAST, class_2350.WEST), SOUTH_EAST(class_2350.SOUTH, class_2350.EAST),
        SOUTH_WEST(class_2350.SOUTH, class_2350.WEST), NORTH_WEST(class_2350.NORTH, class_2350.WEST), NORTH_EAST(class_2350.NORTH, class_2350.EAST);
        final class_2350 a, b;
        Shape(class_2350 a, class_2350 b) { this.a = a; this.b = b; }
        static Shape of(class_2350 x, class_2350 y) {
            for (Shape s : values()) if (s.a == x && s.b == y || s.a == y && s.b == x) return s;
            return NORTH_SOUTH;
        }
        @Override public String toString() { return name().toLowerCase(); }
    }
}
