// Stand-in for Fabric API WorldRenderEvents: hooks the level render fires (end of extraction, before entities, end of the main pass).
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
	public static final Event<EndExtraction> END_EXTRACTION = new Event<>(ls -> c -> ls.forEach(l -> l.endExtraction(c)));
	public static final Event<BeforeEntities> BEFORE_ENTITIES = new Event<>(ls -> c -> ls.forEach(l -> l.beforeEntities(c)));
	public static final Event<EndMain> END_MAIN = new Event<>(ls -> c -> ls.forEach(l -> l.endMain(c)));

	private WorldRenderEvents() {
	}

	@FunctionalInterface
	public interface EndExtraction {
		void endExtraction(WorldExtractionContext context);
	}

	@FunctionalInterface
	public interface BeforeEntities {
		void beforeEntities(WorldRenderContext context);
	}

	@FunctionalInterface
	public interface EndMain {
		void endMain(WorldRenderContext context);
	}
}
