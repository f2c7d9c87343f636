// Stand-in for Minecraft 1.21 ShulkerBoxScreenHandler (intermediary class_1733): a shulker box menu, 27 box slots then the player's slots.
package net.minecraft;

public class class_1733 extends class_1703 {
    public class_1733(int syncId, class_1661 player, class_1263 box) {
        super(syncId);
        method_99662(box, 0, box.method_5439());
        method_99662(player, 9, 27);
        method_99662(player, 0, 9);
    }
}
