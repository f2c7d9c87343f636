// Stand-in for Minecraft 1.21 Slot (intermediary class_1735): one menu slot backed by an inventory slot.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index) {
        field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() { return field_7871.method_5438(index); }
    public void method_7673(class_1799 stack) { field_7871.method_5447(index, stack); }
}
