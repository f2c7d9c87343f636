// Stand-in for Iris ShadowRenderingState: whether the shadow pass is running.
package net.irisshaders.iris.shadows;

public final class ShadowRenderingState {
	static boolean rendering;

	public static boolean areShadowsCurrentlyBeingRendered() {
		return rendering;
	}
}
