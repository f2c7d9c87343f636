// Stand-in for Minecraft 1.21 blaze3d LogicOp (colour logic of a pipeline).
package com.mojang.blaze3d.platform;

public enum LogicOp { NONE, OR_REVERSE }
