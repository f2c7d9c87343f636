// Stand-in for Minecraft 1.21 AbstractCandleBlock (intermediary class_5540): something with candles that can be lit.
package net.minecraft;

public abstract class class_5540 extends class_2248 {
    protected class_5540(Settings settings, class_2769<?>... properties) { super(settings, properties); }
}
