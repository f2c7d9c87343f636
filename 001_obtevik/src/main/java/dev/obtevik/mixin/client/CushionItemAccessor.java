/*
 * Invoker giving static access to CushionItem's recalculateContextForSpecialCollisionShapes, which
 * maps one UseOnContext to another.
 */
package dev.obtevik.mixin.client;

import net.minecraft.world.item.CushionItem;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(CushionItem.class)
public interface CushionItemAccessor {
    @Invoker("recalculateContextForSpecialCollisionShapes")
    static UseOnContext obteVik$recalculateContext(UseOnContext context) {
        // Mixin replaces this body, so reaching it means the mixin was not applied.
        throw new AssertionError("Mixin not applied");
    }
}
