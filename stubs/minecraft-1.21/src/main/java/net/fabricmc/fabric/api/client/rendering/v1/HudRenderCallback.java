// Stand-in for Fabric API's HudRenderCallback: called each frame to draw on the HUD.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(ls -> (context, counter) -> ls.forEach(l -> l.onHudRender(context, counter)));

    void onHudRender(class_332 drawContext, class_9779 tickCounter);
}
