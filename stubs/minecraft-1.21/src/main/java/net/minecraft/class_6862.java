// Stand-in for Minecraft 1.21 TagKey (intermediary class_6862): a named tag with its membership test.
package net.minecraft;

import java.util.function.Predicate;

public final class class_6862<T> {
    private final class_2960 id;
    private final Predicate<T> members;

    public class_6862(class_2960 id, Predicate<T> members) { this.id = id; this.members = members; }

    public boolean method_99970(T value) { return members.test(value); }
    @Override public String toString() { return "#" + id; }
}
