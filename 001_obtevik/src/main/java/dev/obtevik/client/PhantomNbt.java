/*
 * Static lookups on a compound tag; the required forms throw IllegalArgumentException naming the
 * key when the value is absent or of another type, while the optional form returns null instead.
 */
package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

@Environment(EnvType.CLIENT)
public final class PhantomNbt {
    private PhantomNbt() {
    }

    public static int requiredInt(class_2487 tag, String key) {
        return tag.method_10550(key).orElseThrow(() -> new IllegalArgumentException("Missing integer: " + key));
    }

    public static class_2499 requiredList(class_2487 tag, String key) {
        // A key that holds a tag of a different type fails this instanceof test and is reported as
        // missing.
        if (tag.method_10580(key) instanceof class_2499 list) {
            return list;
        }
        throw new IllegalArgumentException("Missing list: " + key);
    }

    public static class_2487 requiredCompound(class_2487 tag, String key) {
        if (tag.method_10580(key) instanceof class_2487 compound) {
            return compound;
        }
        throw new IllegalArgumentException("Missing compound: " + key);
    }

    public static class_2487 optionalCompound(class_2487 tag, String key) {
        return tag.method_10580(key) instanceof class_2487 compound ? compound : null;
    }
}
