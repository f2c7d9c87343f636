// Stand-in for Minecraft 1.21 GlowItemFrameEntity (intermediary class_5915): a glowing item frame with its own sounds.
package net.minecraft;

public class class_5915 extends class_1533 {
    public class_5915(class_1937 world, class_2338 pos, class_2350 facing) { super(class_1299.field_99154, world, pos, facing); }

    @Override public class_3414 method_34242() { return class_3417.field_99133; }
    @Override public class_3414 method_34243() { return class_3417.field_99134; }
    @Override public class_3414 method_34244() { return class_3417.field_99135; }
}
