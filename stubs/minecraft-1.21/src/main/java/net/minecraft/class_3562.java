// Stand-in for Minecraft 1.21 ChunkLightingView (intermediary class_3562): one light layer: levels, section status and block checks.
package net.minecraft;

public interface class_3562 {
    /** empty=false keeps the section's light data (and its emitters) even when it holds no blocks. */
    void method_15551(class_4076 section, boolean empty);
    /** Recomputes the light around a block that changed. */
    void method_15513(class_2338 pos);
    int method_92070(class_2338 pos);
}
