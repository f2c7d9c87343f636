// Stand-in game console (the start): one player command per line on stdin; the game prints what the player sees.
package net.fabricmc.loader.impl.launch.knot;

import com.mojang.blaze3d.systems.RenderSystem;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public final class Console {
    private final class_310 client;
    private final PrintStream out;

    private Console(class_310 client, PrintStream out) {
        this.client = client;
        this.out = out;
    }

    /** Creates the client, runs the mods' entrypoints, loads options, then reads commands until EOF or quit. */
    public static void start(BufferedReader in, PrintStream out, Runnable initMods) throws Exception {
        Map<String, String> lang = new HashMap<>();
        for (String id : Knot.LOADER.modIds()) {
            try (InputStream file = Console.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
                if (file != null) JsonParser.parseReader(new InputStreamReader(file, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        // Vanilla's block names, made from the id as item names are ("block.minecraft.oak_door" -> "Oak Door").
        class_2561.field_99700 = key -> lang.getOrDefault(key, !key.startsWith("block.minecraft.") ? key : Arrays.stream(key.substring(16).split("_"))
                .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(java.util.stream.Collectors.joining(" ")));
        class_310 client = new class_310(FabricLoader.getInstance().getGameDir(), out);
        class_746.field_99102 = hand -> client.show("swing " + (hand == class_1268.field_5808 ? "main hand" : "off hand"));
        initMods.run();
        client.field_1690.load();
        out.println("ready (mods: " + String.join(", ", new java.util.TreeSet<>(Knot.LOADER.modIds())) + ")");
        Console console = new Console(client, out);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                console.run(line.split("\\s+"));
            } catch (Exception e) {
                out.println("error: " + e + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
        out.println("stopped (GPU buffers live: " + RenderSystem.getDevice().liveBuffers() + ")");
    }

    private void run(String[] a) throws Exception {
        class_746 player = client.field_1724;
        int n = a.length > 1 && a[1].matches("\\d+") ? Integer.parseInt(a[1]) : 1;
        switch (a[0]) {
            case "tick" -> { for (int i = 0; i < n; i++) client.tick(); }
            case "frame" -> { for (int i = 0; i < n; i++) client.render(); }
            case "press", "hold", "release" -> key(a[0], a[1]);
            case "use" -> { client.field_1773.method_97301(1); client.method_90001(); }
            case "attack" -> { client.field_1773.method_97301(1); client.method_90004(); }
            case "pick" -> { client.field_1773.method_97301(1); client.method_90002(); }
            case "wheel" -> { if (client.field_1755 == null) player.method_31548().method_61496(Math.floorMod(player.method_31548().method_67532() - Integer.parseInt(a[1]), 9)); }
            case "look" -> { player.method_36456(Float.parseFloat(a[1])); player.method_36457(Float.parseFloat(a[2])); }
            case "move", "tp" -> player.method_5814(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "reload" -> client.field_1773.models.method_97130();
            case "light" -> out.println("block light " + client.field_1687.method_8314(class_1944.field_9282, new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]))));
            case "block" -> client.field_1687.method_99950(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), class_2246.parse(a[4]));
            // put <slot> <item> [n]: the server sets a slot of the open menu (a chest filled as a player would fill it)
            case "put" -> client.method_1562().method_99220(new class_99102(player.field_7512.field_99660, Integer.parseInt(a[1]), class_1799.method_99010(a[2], a.length > 3 ? Integer.parseInt(a[3]) : 1)));
            case "give" -> client.method_1562().method_99221(class_1799.method_99010(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1));
            case "hurt" -> player.method_99040(Float.parseFloat(a[1]));
            case "die" -> player.method_99041();
            case "ride" -> {
                class_1297 pig = class_1299.field_99150.method_5883(client.field_1687, class_3730.field_16465);
                pig.method_33574(player.method_73189());
                client.field_1687.method_99951(pig);
                player.method_99001(pig);
            }
            case "dismount" -> player.method_99002();
            case "join" -> client.join(a.length > 1 ? a[1] : "world", a.length > 2 ? a[2] : "overworld");
            case "leave" -> client.leave();
            case "gamemode" -> client.field_1761.method_2907(a[1].equals("creative") ? class_1934.field_9220 : class_1934.field_9215);
            case "screen" -> screen();
            case "click" -> click(String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
            case "type" -> type(String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
            case "close" -> { if (client.field_1755 != null) client.field_1755.method_25419(); }
            case "file" -> Files.readAllLines(client.runDirectory.resolve(a[1])).forEach(out::println);
            case "draws" -> {
                RenderSystem.drawSummary().forEach(out::println);
                client.lastFrame.drawn.forEach(out::println);
            }
            case "where" -> where(player);
            case "sent" -> { client.method_1562().field_99201.forEach(p -> out.println("sent " + p)); client.method_1562().field_99201.clear(); }
            case "abp" -> Class.forName("net.clayborn.accurateblockplacement.AccurateBlockPlacementMod")
                    .getField("isAccurateBlockPlacementEnabled").setBoolean(null, a[1].equals("on"));
            case "shaders" -> Class.forName("net.irisshaders.iris.Iris").getMethod("setPackInUse", boolean.class).invoke(null, a[1].equals("on"));
            default -> out.println("unknown command: " + a[0]);
        }
    }

    /** By binding id: the binding itself; by key name: the open screen gets it, else every binding on that key. */
    private void key(String how, String name) {
        class_304 binding = class_304.byId(name);
        class_3675.class_306 key = class_3675.byName(name);
        if (binding == null && key == null) throw new IllegalArgumentException("no key or binding " + name);
        boolean down = !how.equals("release");
        if (binding != null) {
            if (how.equals("press")) binding.press();
            else binding.hold(down);
        } else if (down && client.field_1755 != null) {
            client.field_1755.keyPressed(key);
        } else {
            class_304.onKey(key, down);
            if (how.equals("press")) class_304.onKey(key, false);
        }
    }

    /** The player's position, game mode, abilities, no-clip and inventory (non-empty slots). */
    private void where(class_746 p) {
        class_1656 a = p.method_31549();
        StringBuilder inventory = new StringBuilder();
        for (int i = 0; i < p.method_31548().method_5439(); i++)
            if (!p.method_31548().method_5438(i).method_7960()) inventory.append(" ").append(i).append(": ").append(p.method_31548().method_5438(i)).append(",");
        out.printf(java.util.Locale.ROOT, "at %.2f %.2f %.2f, %s, flying %b, mayfly %b, creative %b, invulnerable %b, noclip %b, selected %d, inventory:%s%n",
                p.method_23317(), p.method_23318(), p.method_23321(), client.field_1761.method_2920() == class_1934.field_9220 ? "creative" : "survival",
                a.field_7479, a.field_7478, a.field_7477, a.field_7480, p.field_5960, p.method_31548().method_67532(), inventory);
    }

    private void screen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            out.println("no screen");
            return;
        }
        out.println("screen: " + screen.title().getString());
        for (class_339 widget : screen.children()) out.println("  " + widget.describe());
    }

    private class_339 widget(String label) {
        if (client.field_1755 == null) throw new IllegalStateException("no screen");
        return client.field_1755.children().stream().filter(w -> w.label().equalsIgnoreCase(label)).findFirst()
                .or(() -> client.field_1755.children().stream().filter(w -> w.label().toLowerCase().startsWith(label.toLowerCase())).findFirst())
                .orElseThrow(() -> new IllegalArgumentException("no widget " + label));
    }

    private void click(String label) {
        class_339 widget = widget(label);
        if (!widget.field_22763) {
            out.println("inactive: " + widget.label());
            return;
        }
        client.field_1755.children().forEach(w -> { if (w instanceof class_342 f) f.focused = false; });
        widget.onClick();
    }

    /** Types into the focused text field, or the first one. */
    private void type(String text) {
        if (client.field_1755 == null) throw new IllegalStateException("no screen");
        class_342 field = client.field_1755.children().stream().filter(w -> w instanceof class_342 f && f.focused).map(w -> (class_342) w).findFirst()
                .orElseGet(() -> client.field_1755.children().stream().filter(w -> w instanceof class_342).map(w -> (class_342) w).findFirst()
                        .orElseThrow(() -> new IllegalStateException("no text field")));
        field.type(text);
    }
}
