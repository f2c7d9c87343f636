// Stand-in for Minecraft 1.21 blaze3d PolygonMode.
package com.mojang.blaze3d.platform;

public enum PolygonMode { FILL, WIREFRAME }
