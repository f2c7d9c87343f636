// Stand-in for Minecraft 1.21 PaintingEntity (intermediary class_1534): a painting of a variant size.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_1534 extends class_1530 {
    /** A painting motif and its size in blocks. */
    public record Variant(String id, int width, int height) {}

    public static final List<class_6880<Variant>> field_99190 = List.of(
            class_6880.method_40223(new Variant("minecraft:pointer", 4, 4)),
            class_6880.method_40223(new Variant("minecraft:fighters", 4, 2)),
            class_6880.method_40223(new Variant("minecraft:pool", 2, 1)),
            class_6880.method_40223(new Variant("minecraft:wanderer", 1, 2)),
            class_6880.method_40223(new Variant("minecraft:kebab", 1, 1)));
    private final class_6880<Variant> variant;

    public class_1534(class_1937 world, class_2338 pos, class_2350 facing, class_6880<Variant> variant) {
        super(class_1299.field_99155, world, pos, facing);
        this.variant = variant;
        method_99182();
    }

    @Override protected double width() { return variant == null ? 1 : variant.comp_349().width(); }
    @Override protected double height() { return variant == null ? 1 : variant.comp_349().height(); }

    public class_6880<Variant> method_43404() { return variant; }

    /** The largest variant that fits on the wall without overlapping anything, if any. */
    public static Optional<class_1534> method_43401(class_1937 world, class_2338 pos, class_2350 facing) {
        for (class_6880<Variant> v : field_99190) {
            class_1534 painting = new class_1534(world, pos, facing, v);
            if (painting.method_6888() && world.method_17892(painting)) return Optional.of(painting);
        }
        return Optional.empty();
    }
}
