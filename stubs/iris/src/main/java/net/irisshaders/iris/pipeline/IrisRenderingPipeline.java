// Stand-in for Iris IrisRenderingPipeline: the loaded pack's pipeline, with an overridable world phase.
package net.irisshaders.iris.pipeline;

public class IrisRenderingPipeline {
	private WorldRenderingPhase overridePhase;

	public void setOverridePhase(WorldRenderingPhase phase) {
		overridePhase = phase;
	}

	public WorldRenderingPhase getPhase() {
		return overridePhase == null ? WorldRenderingPhase.NONE : overridePhase;
	}
}
