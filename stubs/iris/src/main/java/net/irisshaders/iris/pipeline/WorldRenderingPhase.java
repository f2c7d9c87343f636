// Stand-in for Iris WorldRenderingPhase: the world phase a program is chosen for.
package net.irisshaders.iris.pipeline;

public enum WorldRenderingPhase { NONE, TERRAIN_TRANSLUCENT }
