// Stand-in for Minecraft 1.21 PlayerEntity (intermediary class_1657): inventory, abilities and menus of a player.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    public final class_1703 field_7498 = class_1703.method_99661(inventory);
    public class_1703 field_7512 = field_7498;

    protected class_1657(class_1937 world) { super(class_1299.field_99156, world); }

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public abstract void method_7353(class_2561 message, boolean overlay);

    /** Hands and armour live in the inventory: main hand = selected slot, armour 36-39, offhand 40. */
    private int slot(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.method_67532() : slot == class_1304.field_6171 ? class_1661.field_99650 : 36 + slot.ordinal() - 2;
    }
    @Override public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(slot(slot)); }
    @Override public void method_5673(class_1304 slot, class_1799 stack) { inventory.method_5447(slot(slot), stack); }
}
