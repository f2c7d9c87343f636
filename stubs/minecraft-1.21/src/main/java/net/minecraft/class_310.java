// Stand-in for Minecraft 1.21 MinecraftClient (intermediary class_310): the client; its tick handles keys and use/attack/pick, its frame picks (GameRenderer), renders the world, the HUD and the screen.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.io.PrintStream;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761;
    public final class_315 field_1690;
    /** itemUseCooldown: ticks before a held use key uses again. */
    private int field_1752;
    public class_239 field_1765;
    public final class_309 field_1774 = new class_309();
    public final class_327 field_1772 = new class_327();
    /** gameRenderer: the render side (R's). */
    public final class_757 field_1773;
    private final class_90010 window = new class_90010();
    public final Path runDirectory;
    private final PrintStream out;
    private class_634 network;
    private class_1132 server;
    private class_642 serverInfo;
    /** What the last frame drew on the HUD and screen. */
    public class_332 lastFrame = new class_332();
    private final class_9779 tickCounter = new class_9779() {};

    public class_310(Path gameDir, PrintStream out) {
        instance = this;
        runDirectory = gameDir;
        this.out = out;
        field_1690 = new class_315(gameDir);
        field_1773 = new class_757(this);
    }

    public static class_310 method_1551() { return instance; }

    public class_634 method_1562() { return network; }

    public class_90010 method_22683() { return window; }

    public class_1092 method_1554() { return field_1773.models; }
    public class_97113 method_72703() { return field_1773.atlases; }
    public class_97114 method_1541() { return field_1773.blocks; }
    public class_97115 method_1505() { return field_1773.colors; }
    public class_97005 method_31975() { return field_1773.blockEntities; }
    public class_898 method_1561() { return field_1773.entities; }
    public class_97006 method_1522() { return field_1773.target; }
    public class_97112 method_1531() { return field_1773.textures; }

    /** getServer: the singleplayer world's server, null on a multiplayer server. */
    public class_1132 method_1576() { return server; }

    /** getCurrentServerEntry: the multiplayer server, null in singleplayer. */
    public class_642 method_1558() { return serverInfo; }

    /** isPaused: a pausing screen is open over a singleplayer world. */
    public boolean method_1493() { return server != null && field_1755 != null && field_1755.method_25421(); }

    /** Prints what the player sees. */
    public void show(String line) { out.println(line); }

    /** setScreen: the new screen is initialised before this returns. */
    public void method_29970(class_437 screen) {
        field_1755 = screen;
        if (screen == null) {
            show("screen: closed");
            return;
        }
        for (class_304 binding : class_304.all()) binding.hold(false);
        screen.method_25423(this, window.method_4486(), window.height());
        if (field_1755 == screen) show("screen: " + screen.title().getString());
    }

    /** Joins a world ("server:ADDRESS" joins a multiplayer server, anything else a singleplayer save): client world, network handler, interaction manager and player. */
    public void join(String name, String dimension) {
        leave();
        if (name.startsWith("server:")) serverInfo = new class_642(name.substring(7));
        else server = new class_1132(runDirectory.resolve("saves").resolve(name));
        network = new class_634(this);
        field_1687 = new class_638(this, name, dimension);
        field_1761 = new class_636(this, network);
        field_1724 = new class_746(this, field_1687);
        field_1761.method_2907(class_1934.field_9215);
        field_1687.method_99951(field_1724);
        show("joined " + name + " (" + dimension + ")");
    }

    /** A new player instance with the old entity id, in the same world (as after death), then the screen closes. */
    private void respawn() {
        int id = field_1724.method_5628();
        field_1724 = new class_746(this, field_1687);
        field_1724.method_5838(id);
        field_1761.method_2907(field_1761.method_2920());
        field_1687.method_99951(field_1724);
        method_29970(null);
    }

    public void leave() {
        if (field_1687 == null) return;
        field_1687 = null;
        field_1724 = null;
        field_1761 = null;
        network = null;
        server = null;
        serverInfo = null;
        field_1765 = null;
        method_29970(null);
        show("left the world");
    }

    /** One client tick: keys (when no screen is open), the screen, the world and player, then END_CLIENT_TICK. */
    public void tick() {
        if (field_1752 > 0) field_1752--;
        if (field_1755 != null) field_1755.method_25393();
        else if (field_1724 != null) handleInput();
        if (field_1687 != null && !method_1493()) {
            field_1724.method_99000();
            field_1687.tick();
            if (field_1724.method_29504() && field_1755 == null) method_29970(new class_437(class_2561.method_43470("You Died!")) {
                @Override protected void method_25426() {
                    method_37063(class_4185.method_46430(class_2561.method_43470("Respawn"), b -> respawn()).method_46434(field_22789 / 2 - 100, field_22790 / 4 + 72, 200, 20).method_46431());
                }
                @Override public void method_25419() {}
            });
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void handleInput() {
        for (int i = 0; i < 9; i++) while (field_1690.hotbarKeys.get(i).method_1436()) field_1724.method_31548().method_61496(i);
        while (field_1690.inventoryKey.method_1436()) method_29970(field_1761.method_2920() == class_1934.field_9220
                ? new class_481(field_1724, field_1687.method_45162(), field_1690.method_47395().method_41753())
                : new class_437(class_2561.method_43470("Inventory")) {
                    @Override public boolean method_25421() { return false; }
                });
        while (field_1690.attackKey.method_1436()) method_90004();
        while (field_1690.field_1904.method_1436()) method_90001();
        while (field_1690.pickKey.method_1436()) method_90002();
        if (field_1690.field_1904.method_1434() && field_1752 == 0) method_90001();
        method_90003(field_1755 == null && field_1690.attackKey.method_1434());
    }

    private class_3965 blockHit() {
        return field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332 ? hit : null;
    }

    /** startUseItem: use on the targeted block with each hand, else use the held item. */
    public void method_90001() {
        field_1752 = 4;
        if (field_1724 == null || field_1724.method_5765()) return;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = field_1724.method_5998(hand);
            class_3965 hit = blockHit();
            if (hit != null) {
                class_1269 result = field_1761.method_99303(field_1724, hand, hit);
                if (result.method_99010()) {
                    field_1724.method_23667(hand, false);
                    return;
                }
                if (result == class_1269.field_99011) return;
            }
            if (!stack.method_7960() && field_1761.method_99304(field_1724, hand).method_99010()) return;
        }
    }

    /** pickBlock: in creative, the targeted block's pick stack is selected or added. */
    public void method_90002() {
        class_3965 hit = blockHit();
        if (hit == null || field_1724 == null) return;
        class_2680 state = field_1687.method_8320(hit.method_17777());
        class_1799 stack = state.method_65171(field_1687, hit.method_17777(), false);
        if (stack.method_7960() || field_1761.method_2920() != class_1934.field_9220) return;
        field_1724.method_31548().method_65126(stack);
        network.method_99200(new class_2873(36 + field_1724.method_31548().method_67532(), stack));
    }

    /** continueAttack: while attack is held on a block, keep destroying it. */
    public void method_90003(boolean holding) {
        class_3965 hit = blockHit();
        if (!holding || hit == null || field_1687.method_8320(hit.method_17777()).method_26215()) return;
        if (field_1761.method_99302(hit.method_17777(), hit.method_17780())) field_1724.method_23667(class_1268.field_5808, false);
    }

    /** startAttack: start destroying the targeted block; the hand swings. Returns whether a block was hit. */
    public boolean method_90004() {
        if (field_1724 == null) return false;
        class_3965 hit = blockHit();
        boolean block = hit != null && !field_1687.method_8320(hit.method_17777()).method_26215();
        if (block) field_1761.method_99301(hit.method_17777(), hit.method_17780());
        field_1724.method_23667(class_1268.field_5808, false);
        return block;
    }

    /** pick: the crosshair target, a block ray cast from the eyes (reach 4.5, 5 in creative). */
    public void method_90005(float tickDelta) {
        if (field_1724 == null || field_1687 == null) {
            field_1765 = null;
            return;
        }
        double reach = field_1761.method_2920() == class_1934.field_9220 ? 5 : 4.5;
        class_243 eye = field_1724.method_33571();
        class_243 end = eye.method_1019(field_1724.method_5828(tickDelta).method_1021(reach));
        field_1765 = field_1687.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17559, class_3959.class_242.field_1348,
                class_3726.method_16195(field_1724)));
    }

    /** One frame: crosshair pick, the world, then the HUD callbacks and the open screen, drawn into a recording context. */
    public void render() {
        field_1773.method_97301(1);
        class_332 context = new class_332();
        if (field_1687 != null) {
            renderWorld();
            if (!field_1690.field_1842) HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
        }
        if (field_1755 != null) field_1755.method_25394(context, -1, -1, 1);
        lastFrame = context;
        RenderSystem.endFrame();
    }

    private void renderWorld() {
        field_1773.method_97300(1f);
    }
}
