// Stand-in for Minecraft 1.21 Packet (intermediary class_2596): a network packet; incoming ones apply themselves to a listener.
package net.minecraft;

public interface class_2596<T> {
    default void method_65081(T listener) {}
}
