// Stand-in for Fabric API WorldExtractionContext: the frustum (null = everything visible) and the level render state being extracted.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_4604;
import net.minecraft.class_97001;

public record WorldExtractionContext(class_4604 frustum, class_97001 worldState) {
}
