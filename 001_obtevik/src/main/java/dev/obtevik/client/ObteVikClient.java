package dev.obtevik.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/** Client entry point: registers the keys, the client tick, the renderer and the HUD line. */
@Environment(EnvType.CLIENT)
public final class ObteVikClient implements ClientModInitializer {
    private static class_304 toggle, outlines, materials, menu;

    @Override
    public void onInitializeClient() {
        class_304.class_11900 category = class_304.class_11900.method_74698(
                class_2960.method_60655("phantom_builder", "phantom_builder"));
        // F7 is also the sibling backport's menu key.
        toggle = key("toggle", GLFW.GLFW_KEY_F6, category);
        outlines = key("outlines", GLFW.GLFW_KEY_G, category);
        materials = key("materials", GLFW.GLFW_KEY_M, category);
        menu = key("menu", GLFW.GLFW_KEY_F7, category);
        PhantomActions.register(category);
        ClientTickEvents.END_CLIENT_TICK.register(ObteVikClient::tick);
        GhostRenderer.initialize();
        HudRenderCallback.EVENT.register((graphics, tickCounter) -> {
            class_310 client = class_310.method_1551();
            String line = PhantomGuide.instruction();
            if (line.isEmpty() || client.field_1724 == null) return;
            PhantomHud.draw(graphics, client.field_1772, class_2561.method_43470(line), 4, 4,
                    client.method_22683().method_4486() - 8, 0xFFFFFFFF);
        });
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            PhantomAutosave.leave();
            GhostRenderer.close();
        });
    }

    private static class_304 key(String id, int code, class_304.class_11900 category) {
        return KeyBindingHelper.registerKeyBinding(new class_304("key.phantom_builder." + id,
                class_3675.class_307.field_1668, code, category));
    }

    private static void tick(class_310 client) {
        // The lifecycle check binds the draft to the current world before anything reads it, and
        // ends the mode on death, a vehicle or damage before the keys act.
        PhantomMode.checkLifecycle(client);
        // Presses with no world or with a screen open are consumed and dropped, as in
        // PhantomActions.tick.
        boolean ready = client.field_1724 != null && client.field_1687 != null;
        while (toggle.method_1436()) if (ready && client.field_1755 == null) PhantomMode.toggle(client);
        while (outlines.method_1436()) if (ready && client.field_1755 == null) PhantomOutlines.toggle();
        while (materials.method_1436()) if (ready && client.field_1755 == null)
            client.method_29970(new PhantomMaterialsScreen(null));
        while (menu.method_1436()) if (ready && client.field_1755 == null)
            client.method_29970(new ObteVikScreen(client.field_1687));
        PhantomActions.tick(client);
        // Autosave runs after the edits of this tick, so a checkpoint holds them.
        PhantomAutosave.tick(client);
        PhantomGuide.tick(client);
        PhantomSupplies.tick(client);
        PhantomMobs.tick(client);
        PhantomUse.tick(client);
        PhantomLighting.update(client.field_1687);
    }
}
