// Stand-in for Minecraft 1.21 FluidState (intermediary class_3610): the fluid in a block space (water source, lava source or none).
package net.minecraft;

public final class class_3610 {
    private static final class_3610 EMPTY = new class_3610(class_3611.EMPTY), WATER = new class_3610(class_3611.WATER), LAVA = new class_3610(class_3611.LAVA);
    private final class_3611 fluid;

    private class_3610(class_3611 fluid) { this.fluid = fluid; }

    public static class_3610 empty() { return EMPTY; }
    public static class_3610 water() { return WATER; }
    public static class_3610 lava() { return LAVA; }
    public boolean isWater() { return this == WATER; }
    public boolean method_15767(class_6862<class_3611> tag) { return tag.method_99970(fluid); }
    @Override public String toString() { return fluid.toString(); }
}
