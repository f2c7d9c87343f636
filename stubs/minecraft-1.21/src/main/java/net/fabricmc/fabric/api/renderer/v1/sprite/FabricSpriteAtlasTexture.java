// Stand-in for Fabric renderer API v1 FabricSpriteAtlasTexture: an atlas that offers a sprite finder.
package net.fabricmc.fabric.api.renderer.v1.sprite;

import net.fabricmc.fabric.api.renderer.v1.model.SpriteFinder;

public interface FabricSpriteAtlasTexture {
	SpriteFinder spriteFinder();
}
