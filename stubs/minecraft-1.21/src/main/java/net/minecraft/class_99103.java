// Stand-in for Minecraft 1.21 SetCursorItemS2CPacket (id chosen here): the stack on the cursor.
package net.minecraft;

public record class_99103(class_1799 stack) implements class_2596<class_2602> {
    @Override public void method_65081(class_2602 listener) { listener.method_99113(this); }
}
