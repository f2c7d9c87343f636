// Stand-in for Minecraft 1.21 RailPlacementHelper (intermediary class_2452): reshapes a rail towards the rails around it (reads only).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2452 {
    private final class_1922 world;
    private final class_2338 pos;
    private class_2680 state;

    public class_2452(class_1922 world, class_2338 pos, class_2680 state) { this.world = world; this.pos = pos; this.state = state; }

    /** Connects to neighbouring rails on the same level: a curve when rails sit on both axes, else straight; the given shape when alone. */
    public class_2452 method_10459(boolean powered, boolean forceUpdate, class_2241.Shape shape) {
        List<class_2350> linked = new ArrayList<>();
        for (class_2350 d : class_2350.class_2353.field_11062)
            if (world.method_8320(pos.method_10093(d)).method_26204() instanceof class_2241) linked.add(d);
        class_2350 z = linked.contains(class_2350.NORTH) ? class_2350.NORTH : linked.contains(class_2350.SOUTH) ? class_2350.SOUTH : null;
        class_2350 x = linked.contains(class_2350.EAST) ? class_2350.EAST : linked.contains(class_2350.WEST) ? class_2350.WEST : null;
        class_2241.Shape next = z != null && x != null ? class_2241.Shape.of(z, x) : z != null ? class_2241.Shape.NORTH_SOUTH : x != null ? class_2241.Shape.EAST_WEST : shape;
        state = state.method_11657(class_2241.SHAPE, next);
        return this;
    }
    public class_2680 method_10462() { return state; }
}
