// Stand-in for Minecraft 1.21 LightingProvider (intermediary class_3568): the block light engine and a sky layer (15 under open sky).
package net.minecraft;

public final class class_3568 {
    private final class_3552 block;
    private final class_3558 sky;

    public class_3568(class_2823 chunks) {
        block = new class_3552(chunks);
        // Only 15 or 0, from a column check above; vanilla sky light also spreads sideways and
        // dims.
        sky = new class_3558(chunks) {
            @Override public void method_15551(class_4076 section, boolean empty) {}
            @Override public void method_15513(class_2338 pos) {}
            @Override public int method_92070(class_2338 pos) {
                int top = ((class_1937) chunks.method_16399()).method_31600();
                for (int y = pos.method_10264() + 1; y <= top; y++) {
                    class_2680 state = method_92073(pos.method_10263(), y, pos.method_10260());
                    if (state == null || state.isOpaqueFullCube()) return 0;
                }
                return 15;
            }
        };
    }

    public class_3562 method_15562(class_1944 type) { return type == class_1944.field_9282 ? block : sky; }
}
