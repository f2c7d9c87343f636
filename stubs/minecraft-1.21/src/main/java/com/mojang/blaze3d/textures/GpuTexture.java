// Stand-in for Minecraft 1.21 blaze3d GpuTexture: a recorded texture (label and size only).
package com.mojang.blaze3d.textures;

public record GpuTexture(String label, int width, int height) {
}
