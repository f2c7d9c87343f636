// Stand-in for Minecraft 1.21 FluidBlock (intermediary class_2404): a water or lava source block.
package net.minecraft;

public class class_2404 extends class_2248 {
    private final boolean water;

    public class_2404(boolean water, Settings settings) { super(settings.replaceable()); this.water = water; }

    @Override protected class_3610 fluid(class_2680 state) { return water ? class_3610.water() : class_3610.lava(); }
}
