// Stand-in for Minecraft 1.21 registry manager / WrapperLookup (fresh id; reached only through World.getRegistryManager): makes RegistryOps.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_92000 {
    public static final class_92000 field_92000 = new class_92000();

    public <T> class_6903<T> method_57093(DynamicOps<T> ops) { return new class_6903<>(ops); }
}
