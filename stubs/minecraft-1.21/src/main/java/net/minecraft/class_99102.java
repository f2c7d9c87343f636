// Stand-in for Minecraft 1.21 ScreenHandlerSlotUpdateS2CPacket (id chosen here): one slot of a menu (sync id -2: player inventory slot).
package net.minecraft;

public record class_99102(int syncId, int slot, class_1799 stack) implements class_2596<class_2602> {
    @Override public void method_65081(class_2602 listener) { listener.method_99112(this); }
}
