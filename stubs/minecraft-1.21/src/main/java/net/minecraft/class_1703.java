// Stand-in for Minecraft 1.21 ScreenHandler (intermediary class_1703): a menu's slots and cursor stack; also the player's own menu.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    /** Plain array-backed inventory (crafting grid and result of the player's menu). */
    public static final class Stacks implements class_1263 {
        private final class_1799[] stacks;

        public Stacks(int size) {
            stacks = new class_1799[size];
            method_5448();
        }

        @Override public int method_5439() { return stacks.length; }
        @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
        @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    }

    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_99660;
    private class_1799 cursor = class_1799.field_8037;

    protected class_1703(int syncId) { field_99660 = syncId; }

    /** The player's menu (sync id 0): craft result 0, grid 1-4, armour 5-8, main 9-35, hotbar 36-44, offhand 45. */
    public static class_1703 method_99661(class_1661 inventory) {
        class_1703 menu = new class_1703(0);
        menu.method_99662(new Stacks(5), 0, 5);
        for (int i = 0; i < 4; i++) menu.field_7761.add(new class_1735(inventory, 39 - i));
        menu.method_99662(inventory, 9, 27);
        menu.method_99662(inventory, 0, 9);
        menu.field_7761.add(new class_1735(inventory, class_1661.field_99650));
        return menu;
    }

    protected void method_99662(class_1263 inventory, int from, int count) {
        for (int i = from; i < from + count; i++) field_7761.add(new class_1735(inventory, i));
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }
    public class_1799 method_34255() { return cursor; }
    public void method_34254(class_1799 stack) { cursor = stack; }
}
