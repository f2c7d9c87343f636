// Stand-in for Minecraft 1.21 RegistryOps (intermediary class_6903): DynamicOps of a format that also carries the registry manager.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    class_6903(DynamicOps<T> delegate) { this.delegate = delegate; }

    @Override public T create(Object plain) { return delegate.create(plain); }
    @Override public Object plain(T value) { return delegate.plain(value); }
}
