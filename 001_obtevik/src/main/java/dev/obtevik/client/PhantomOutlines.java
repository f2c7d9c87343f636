package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

/**
 * Toggleable outlines around phantom blocks.
 */
@Environment(EnvType.CLIENT)
public final class PhantomOutlines {
    /**
     * Starts off; reset() turns it off again.
     */
    private static boolean enabled;
    private static final int COLOR = 0xff80d8ff;

    private PhantomOutlines() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void toggle() {
        enabled = !enabled;
    }

    public static void reset() {
        enabled = false;
    }

    /** Emits the edges of a block's shape, highlighted where the guide marks the position. */
    public static void emit(class_4587 matrices, class_4588 consumer,
                            class_2338 pos, class_265 shape) {
        emit(matrices, consumer, pos, shape,
                PhantomGuide.highlighted(pos) ? 0xff80ff9c : COLOR);
    }

    /** Emits the edges of a block's shape in the given color. */
    public static void emit(class_4587 matrices, class_4588 consumer,
                            class_2338 pos, class_265 shape, int color) {
        // Called once per edge, with both endpoints emitted back to back.
        shape.method_1104((x1, y1, z1, x2, y2, z2) -> {
            vertex(matrices, consumer, pos, x1, y1, z1, color);
            vertex(matrices, consumer, pos, x2, y2, z2, color);
        });
    }

    /**
     * Scaling about the centre by 1.002 moves a corner at 0 to -0.001 and one at 1 to 1.001. The
     * outline grows by 0.001 on every side.
     */
    private static void vertex(class_4587 matrices, class_4588 consumer,
                               class_2338 pos, double x, double y, double z,
                               int color) {
        // Grow the outline slightly around the block's centre to avoid
        // coplanar depth fighting.
        consumer.method_22918(matrices.method_23760().method_23761(),
                (float) (pos.method_10263() + 0.5 + (x - 0.5) * 1.002),
                (float) (pos.method_10264() + 0.5 + (y - 0.5) * 1.002),
                (float) (pos.method_10260() + 0.5 + (z - 0.5) * 1.002))
                .method_39415(color);
    }
}
