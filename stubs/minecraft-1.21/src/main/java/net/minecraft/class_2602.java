// Stand-in for Minecraft 1.21 ClientPlayPacketListener (intermediary class_2602): handles incoming play packets (inventory ones here).
package net.minecraft;

public interface class_2602 {
    void method_99111(class_99101 packet);
    void method_99112(class_99102 packet);
    void method_99113(class_99103 packet);
    void method_99114(class_99104 packet);
}
