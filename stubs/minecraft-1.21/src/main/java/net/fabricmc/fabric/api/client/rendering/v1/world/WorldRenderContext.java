// Stand-in for Fabric API WorldRenderContext: the submit queue, the world pose stack and the extracted level render state.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_97001;

public record WorldRenderContext(class_11659 commandQueue, class_4587 matrices, class_97001 worldState) {
}
