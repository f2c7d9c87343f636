// Stand-in for Minecraft 1.21 blaze3d GpuBufferSlice: a range of a GPU buffer (uniform blocks).
package com.mojang.blaze3d.buffers;

public record GpuBufferSlice(GpuBuffer buffer, long offset, long length) {
}
