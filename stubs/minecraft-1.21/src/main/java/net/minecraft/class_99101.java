// Stand-in for Minecraft 1.21 InventoryS2CPacket (no id used by the mod; id chosen here): all stacks of a menu and the cursor.
package net.minecraft;

import java.util.List;

public record class_99101(int syncId, List<class_1799> contents, class_1799 cursor) implements class_2596<class_2602> {
    @Override public void method_65081(class_2602 listener) { listener.method_99111(this); }
}
