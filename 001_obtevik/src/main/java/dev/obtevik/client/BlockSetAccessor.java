package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_8177;

/**
 * Mixin accessor for a private Minecraft field.
 */
@Environment(EnvType.CLIENT)
public interface BlockSetAccessor {
    /**
     * The mod prefix keeps this accessor from clashing with other accessors mixed into the same
     * class.
     */
    class_8177 obteVik$blockSet();
}
