// Stand-in for Minecraft 1.21 NbtList (intermediary class_2499): an ordered list of NBT tags.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    @Override public class_2520 set(int i, class_2520 e) { return items.set(i, e); }
    @Override public void add(int i, class_2520 e) { items.add(i, e); }
    @Override public class_2520 remove(int i) { return items.remove(i); }
    @Override public byte method_92010() { return 9; }
    @Override public class_2499 method_92012() {
        class_2499 copy = new class_2499();
        for (class_2520 e : items) copy.add(e.method_92012());
        return copy;
    }
}
