package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

/**
 * Selects a picked item stack in the client inventory, like vanilla pick-block.
 */
@Environment(EnvType.CLIENT)
public final class PhantomPick {
    private PhantomPick() {
    }

    public static void select(class_1661 inventory, class_1799 picked) {
        // Nothing changes for an empty picked stack, or when the stack compared here already
        // matches it.
        if (picked.method_7960()
                || class_1799.method_31577(inventory.method_7391(), picked)) {
            return;
        }
        // Switch to a slot holding the stack if there is one, otherwise add a
        // copy of the picked stack.
        int existing = inventory.method_7395(picked);
        if (existing >= 0) {
            if (class_1661.method_7380(existing)) {
                inventory.method_61496(existing);
            } else {
                inventory.method_7365(existing);
            }
        } else {
            // A copy is added, so the picked stack itself is never handed to the inventory.
            inventory.method_65126(picked.method_7972());
        }
    }
}
