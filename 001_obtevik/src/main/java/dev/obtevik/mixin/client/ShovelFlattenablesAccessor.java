/*
 * Gives client code a generated static getter for the shovel's private map from each block to the
 * block state it flattens into.
 */
package dev.obtevik.mixin.client;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1821;
import net.minecraft.class_2248;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads shovel path mappings without mutating vanilla state. */
@Environment(EnvType.CLIENT)
@Mixin(class_1821.class)
public interface ShovelFlattenablesAccessor {
    @Accessor("FLATTENABLES")
    static Map<class_2248, class_2680> obteVik$flattenables() {
        // Mixin replaces this body when it applies the accessor, so the throw is reached only if
        // it was not applied.
        throw new AssertionError();
    }
}
