// Stand-in for Minecraft 1.21 blaze3d DepthTestFunction.
package com.mojang.blaze3d.platform;

public enum DepthTestFunction { NO_DEPTH_TEST, EQUAL_DEPTH_TEST, LEQUAL_DEPTH_TEST, LESS_DEPTH_TEST, GREATER_DEPTH_TEST }
