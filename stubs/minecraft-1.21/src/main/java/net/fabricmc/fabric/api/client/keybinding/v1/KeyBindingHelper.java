// Stand-in for Fabric API's KeyBindingHelper: registers a binding once (a second binding with the same id is refused) and returns it.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final Set<String> IDS = new HashSet<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        if (!IDS.add(binding.id())) throw new IllegalArgumentException("Duplicate key binding: " + binding.id());
        return binding;
    }
}
