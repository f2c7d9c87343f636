// Stand-in for Minecraft 1.21 BlockRenderView (intermediary class_1920): a block view with light, shading and tint colours.
package net.minecraft;

public interface class_1920 extends class_1922 {
    float method_24852(class_2350 face, boolean shade);
    class_3568 method_22336();
    int method_8314(class_1944 type, class_2338 pos);
    int method_23752(class_2338 pos, class_6539 resolver);
}
