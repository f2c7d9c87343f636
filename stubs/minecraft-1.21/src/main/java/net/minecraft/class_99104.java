// Stand-in for Minecraft 1.21 UpdateSelectedSlotS2CPacket (id chosen here): the selected hotbar slot.
package net.minecraft;

public record class_99104(int slot) implements class_2596<class_2602> {
    @Override public void method_65081(class_2602 listener) { listener.method_99114(this); }
}
