// Stand-in for Minecraft 1.21 AbstractCauldronBlock (intermediary class_2275): a cauldron, empty or holding a full load.
package net.minecraft;

public class class_2275 extends class_2248 {
    private final boolean full;

    public class_2275(Settings settings, boolean full, class_2769<?>... properties) { super(settings, properties); this.full = full; }

    public boolean method_32766(class_2680 state) { return full; }
}
