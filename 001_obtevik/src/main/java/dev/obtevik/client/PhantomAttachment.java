/*
 * Rewrites a hanging entity's TileX/TileY/TileZ anchor in place: it builds a position from the
 * three integers, passes it through the caller's transform, and writes the result back.
 */
package dev.obtevik.client;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2487;

@Environment(EnvType.CLIENT)
public final class PhantomAttachment {
    private PhantomAttachment() {
    }

    public static void transformLegacyAnchor(class_2487 entityTag, Function<class_2338, class_2338> transform) {
        // A tag with none of the three keys is left alone, but once any one is present, all three
        // must read as integers or the call throws.
        if (!entityTag.method_10545("TileX") && !entityTag.method_10545("TileY") && !entityTag.method_10545("TileZ")) {
            return;
        }
        if (entityTag.method_10550("TileX").isEmpty() || entityTag.method_10550("TileY").isEmpty() || entityTag.method_10550("TileZ").isEmpty()) {
            throw new IllegalArgumentException("Incomplete hanging entity anchor");
        }

        class_2338 local = new class_2338(
            entityTag.method_10550("TileX").orElseThrow(),
            entityTag.method_10550("TileY").orElseThrow(),
            entityTag.method_10550("TileZ").orElseThrow()
        );
        class_2338 world = transform.apply(local);
        // Writing starts only after every read and the transform have succeeded, so a throw above
        // leaves the tag unchanged.
        entityTag.method_10569("TileX", world.method_10263());
        entityTag.method_10569("TileY", world.method_10264());
        entityTag.method_10569("TileZ", world.method_10260());
    }
}
