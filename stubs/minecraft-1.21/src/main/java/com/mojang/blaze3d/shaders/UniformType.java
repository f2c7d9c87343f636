// Stand-in for Minecraft 1.21 blaze3d UniformType.
package com.mojang.blaze3d.shaders;

public enum UniformType { UNIFORM_BUFFER, TEXEL_BUFFER }
