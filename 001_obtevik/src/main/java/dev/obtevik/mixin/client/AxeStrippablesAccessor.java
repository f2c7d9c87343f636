/*
 * Gives client code a generated static getter for the axe item's private map from each block to
 * the block it strips into.
 */
package dev.obtevik.mixin.client;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1743;
import net.minecraft.class_2248;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads axe strip mappings without affecting normal vanilla world state. */
@Environment(EnvType.CLIENT)
@Mixin(class_1743.class)
public interface AxeStrippablesAccessor {
    @Accessor("STRIPPABLES")
    static Map<class_2248, class_2248> obteVik$strippables() {
        // Mixin replaces this body when it applies the accessor, so the throw is reached only if
        // it was not applied.
        throw new AssertionError();
    }
}
