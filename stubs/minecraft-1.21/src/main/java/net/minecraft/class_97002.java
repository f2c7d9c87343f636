// Stand-in for Minecraft 1.21 BlockEntityRenderState (id chosen here): position and state of an extracted block entity.
package net.minecraft;

public record class_97002(class_2338 pos, class_2680 state) {
}
