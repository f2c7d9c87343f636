/*
 * Maps a block state's render layer to one of five constants by comparing it by identity against
 * the shared layer instances.
 */
package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2680;
import net.minecraft.class_4696;

@Environment(EnvType.CLIENT)
public enum PhantomRenderLayer {
    SOLID,
    CUTOUT_MIPPED,
    CUTOUT,
    TRANSLUCENT,
    TRIPWIRE;

    public static PhantomRenderLayer of(class_2680 state) {
        class_1921 layer = class_4696.method_23679(state);
        if (layer == class_1921.method_23583()) {
            return TRANSLUCENT;
        }
        if (layer == class_1921.method_23579()) {
            return CUTOUT_MIPPED;
        }
        if (layer == class_1921.method_23581()) {
            return CUTOUT;
        }
        if (layer == class_1921.method_29997()) {
            return TRIPWIRE;
        }
        // A layer that matches none of the four identity checks above becomes SOLID.
        return SOLID;
    }
}
