// Stand-in for Minecraft 1.21 ComponentType (intermediary class_9331): the key of one item stack data component, with its codec.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9331<T> {
    private final String id;
    final Codec<T> codec;

    public class_9331(String id, Codec<T> codec) {
        this.id = id;
        this.codec = codec;
    }

    @Override public String toString() { return "minecraft:" + id; }
}
