// Stand-in for Minecraft 1.21 IntProperty (intermediary class_2758): an integer property over a range.
package net.minecraft;

import java.util.stream.IntStream;

public class class_2758 extends class_2769<Integer> {
    public class_2758(String name, int min, int max) { super(name, IntStream.rangeClosed(min, max).boxed().toList()); }
}
