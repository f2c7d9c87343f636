// Stand-in for Minecraft 1.21 PlayerInventory (intermediary class_1661): 36 main slots (0-8 hotbar), 4 armour, offhand; selected slot.
package net.minecraft;

public class class_1661 implements class_1263 {
    public static final int field_99650 = 40;
    private final class_1799[] stacks = new class_1799[41];
    private int selected;

    public class_1661() { method_5448(); }

    @Override public int method_5439() { return stacks.length; }
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    public int method_67532() { return selected; }
    public void method_61496(int slot) { selected = slot; }
    public static boolean method_7380(int slot) { return slot >= 0 && slot < 9; }
    public class_1799 method_7391() { return stacks[selected]; }

    /** First main slot holding the same item and components, or -1. */
    public int method_7395(class_1799 stack) {
        for (int i = 0; i < 36; i++)
            if (!stacks[i].method_7960() && class_1799.method_31577(stacks[i], stack)) return i;
        return -1;
    }

    /** An empty hotbar slot (from the selected one on), else the selected slot. */
    private int swappableHotbarSlot() {
        for (int i = 0; i < 9; i++) {
            int slot = (selected + i) % 9;
            if (stacks[slot].method_7960()) return slot;
        }
        return selected;
    }

    /** Selects a swappable hotbar slot and swaps the given main slot into it. */
    public void method_7365(int slot) {
        selected = swappableHotbarSlot();
        class_1799 hotbar = stacks[selected];
        stacks[selected] = stacks[slot];
        stacks[slot] = hotbar;
    }

    /** Puts the stack into a swappable hotbar slot and selects it; a replaced stack moves to an empty main slot if any. */
    public void method_65126(class_1799 stack) {
        selected = swappableHotbarSlot();
        class_1799 old = stacks[selected];
        stacks[selected] = stack;
        if (!old.method_7960())
            for (int i = 9; i < 36; i++)
                if (stacks[i].method_7960()) {
                    stacks[i] = old;
                    break;
                }
    }

    /** The slot a picked-up stack goes to: a non-full matching main slot, else the first empty one (hotbar first); -1 if none. */
    public int method_99051(class_1799 stack) {
        for (int i = 0; i < 36; i++)
            if (!stacks[i].method_7960() && class_1799.method_31577(stacks[i], stack) && stacks[i].method_7947() < stacks[i].method_7914()) return i;
        for (int i = 0; i < 36; i++)
            if (stacks[i].method_7960()) return i;
        return -1;
    }
}
