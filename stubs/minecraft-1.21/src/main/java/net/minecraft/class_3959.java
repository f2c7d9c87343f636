// Stand-in for Minecraft 1.21 RaycastContext (intermediary class_3959): ray ends, which block shape to hit, fluid handling.
package net.minecraft;

public class class_3959 {
    final class_243 start, end;
    final class_3960 shapeType;
    final class_242 fluids;
    final class_3726 context;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluids, class_3726 context) {
        this.start = start; this.end = end; this.shapeType = shapeType; this.fluids = fluids; this.context = context;
    }

    class_265 shape(class_2680 state, class_1922 view, class_2338 pos) {
        return shapeType == class_3960.field_17559 ? state.method_26172(view, pos, context) : state.method_26194(view, pos, context);
    }

    /**
     * Vanilla adds VISUAL and FALLDAMAGE_RESETTING shape types and a WATER fluid mode.
     */
    public enum class_3960 { COLLIDER, field_17559 }
    public enum class_242 { field_1348, SOURCE_ONLY, ANY }
}
