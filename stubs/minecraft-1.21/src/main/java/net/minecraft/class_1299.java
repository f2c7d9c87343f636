// Stand-in for Minecraft 1.21 EntityType (intermediary class_1299): id, size and factory of an entity kind.
package net.minecraft;

import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1308> field_6108 = mob("bat", 0.5, 0.9);
    public static final class_1299<class_1308> field_20346 = mob("bee", 0.7, 0.6);
    public static final class_1299<class_1308> field_38384 = mob("allay", 0.35, 0.6);
    public static final class_1299<class_1308> field_6107 = mob("ghast", 4, 4);
    public static final class_1299<class_1308> field_6078 = mob("phantom", 0.9, 0.5);
    public static final class_1299<class_1308> field_6059 = mob("vex", 0.4, 0.8);
    public static final class_1299<class_1308> field_6099 = mob("blaze", 0.6, 1.8);
    public static final class_1299<class_1308> field_59668 = mob("happy_ghast", 4, 4);
    public static final class_1299<class_1308> field_99150 = mob("pig", 0.9, 0.9);
    public static final class_1299<class_1480> field_99151 = new class_1299<>("cod", 0.5, 0.3, 0.2, class_1480::new);
    public static final class_1299<class_1531> field_99152 =
            new class_1299<>("armor_stand", 0.5, 1.975, 1.7, (t, w) -> new class_1531(w, 0, 0, 0));
    /**
     * Item frames, glow item frames and paintings have no factory here, so creating them through
     * the type gives null. Minecraft constructs them.
     */
    public static final class_1299<class_1533> field_99153 = new class_1299<>("item_frame", 0.5, 0.5, 0, null);
    public static final class_1299<class_5915> field_99154 = new class_1299<>("glow_item_frame", 0.5, 0.5, 0, null);
    public static final class_1299<class_1534> field_99155 = new class_1299<>("painting", 0.5, 0.5, 0, null);
    public static final class_1299<class_746> field_99156 = new class_1299<>("player", 0.6, 1.8, 1.62, null);

    public final String field_99138;
    public final double field_99139, field_99140, field_99141;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(String id, double width, double height, double eye, BiFunction<class_1299<T>, class_1937, T> factory) {
        field_99138 = id;
        field_99139 = width;
        field_99140 = height;
        field_99141 = eye;
        this.factory = factory;
    }

    private static class_1299<class_1308> mob(String id, double width, double height) {
        return new class_1299<>(id, width, height, height * 0.85, class_1308::new);
    }

    /** A new entity of this type in the world, or null if this type is not created this way. */
    public T method_5883(class_1937 world, class_3730 reason) { return factory == null ? null : factory.apply(this, world); }
    @Override public String toString() { return "minecraft:" + field_99138; }
}
