package dev.obtevik.client;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_4076;
import net.minecraft.class_4604;

/** Section-frustum checks for phantom rendering. */
@Environment(EnvType.CLIENT)
public final class PhantomVisibility {
    private PhantomVisibility() {}

    /** The cached section test, reused by every request for that 16³ region. */
    public static boolean sectionVisible(
            class_4604 frustum, class_2338 pos,
            Map<Long, Boolean> tested) {
        // With no frustum everything counts as visible, and nothing is cached.
        if (frustum == null) return true;
        // Keyed per section. Results never expire here, so the lifetime of the map decides how
        // long they are reused.
        return tested.computeIfAbsent(class_4076.method_33706(pos), key -> {
            // Shifting floors to a multiple of 16 for negatives too: -1 becomes -16.
            int x = pos.method_10263() >> 4 << 4;
            int y = pos.method_10264() >> 4 << 4;
            int z = pos.method_10260() >> 4 << 4;
            // One block's slop avoids dropping geometry on its boundary.
            return frustum.method_23093(new class_238(x - 1, y - 1, z - 1, x + 17, y + 17, z + 17));
        });
    }
}
