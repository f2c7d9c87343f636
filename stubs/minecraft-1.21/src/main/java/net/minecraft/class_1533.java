// Stand-in for Minecraft 1.21 ItemFrameEntity (intermediary class_1533): a frame holding one item at one of 8 rotations.
package net.minecraft;

public class class_1533 extends class_1530 {
    private class_1799 held = class_1799.field_8037;
    private int rotation;

    public class_1533(class_1937 world, class_2338 pos, class_2350 facing) { this(class_1299.field_99153, world, pos, facing); }
    protected class_1533(class_1299<?> type, class_1937 world, class_2338 pos, class_2350 facing) { super(type, world, pos, facing); }

    @Override protected double width() { return 0.75; }
    @Override protected double height() { return 0.75; }

    public class_1799 method_6940() { return held; }
    public void method_6933(class_1799 stack, boolean update) {
        // The stack is kept as given. Minecraft stores a copy with a count of one.
        held = stack;
        rotation = 0;
    }
    public int method_6934() { return rotation; }
    private void method_6941(int rotation, boolean updateComparators) { this.rotation = rotation % 8; }

    public class_3414 method_34242() { return class_3417.field_99130; }
    public class_3414 method_34243() { return class_3417.field_99131; }
    public class_3414 method_34244() { return class_3417.field_99132; }
}
