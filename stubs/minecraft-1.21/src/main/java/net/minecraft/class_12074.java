// Stand-in for Minecraft 1.21 BlockOutlineRenderState (intermediary class_12074): the block outline the level render draws.
package net.minecraft;

public record class_12074(class_2338 pos, boolean isTranslucent, boolean highContrast, class_265 shape) {
}
