// Stand-in for Minecraft 1.21 GenericContainerScreenHandler (intermediary class_1707): a chest-like menu, container rows then the player's slots.
package net.minecraft;

public class class_1707 extends class_1703 {
    public class_1707(int syncId, class_1661 player, class_1263 container) {
        super(syncId);
        method_99662(container, 0, container.method_5439());
        method_99662(player, 9, 27);
        method_99662(player, 0, 9);
    }
}
