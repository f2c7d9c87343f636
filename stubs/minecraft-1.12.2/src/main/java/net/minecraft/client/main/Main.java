// Stand-in for Minecraft 1.12.2 client Main: starts the game and plays it from console commands, one per line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.Loader;

/**
 * Unlike Minecraft's Main, which parses launch options and runs the game window, this one loads
 * the given mods and then plays commands read one per line. Reading ends at "quit" or at the end
 * of the input, after which it prints "Stopping!". Blank lines and lines starting with "#" are
 * skipped. A failing command prints "[error]" and reading goes on. A lone number after a command
 * gives its count, and the count is 1 otherwise. A key is found by a binding's description first,
 * then by its LWJGL 2 code name. Block specs take the form "id[name=value,...]".
 */
public final class Main {
    /** LWJGL 2 key codes by key name. */
    private static final Map<String, Integer> KEYS = new HashMap<>();
    static {
        String[] rows = { "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM" };
        int[] first = { 16, 30, 44 };
        for (int r = 0; r < 3; r++) for (int i = 0; i < rows[r].length(); i++) KEYS.put(rows[r].substring(i, i + 1), first[r] + i);
        for (int i = 1; i <= 9; i++) KEYS.put(String.valueOf(i), i + 1);
        for (int i = 1; i <= 10; i++) KEYS.put("F" + i, 58 + i);
        KEYS.put("0", 11); KEYS.put("ESCAPE", 1); KEYS.put("SPACE", 57); KEYS.put("LSHIFT", 42); KEYS.put("LCONTROL", 29);
    }

    public static void run(File gameDir, Reader in, PrintStream out, List<Path> mods) throws Exception {
        Minecraft mc = new Minecraft(gameDir, out);
        Loader.load(mods, out);
        BufferedReader lines = new BufferedReader(in);
        for (String line; (line = lines.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            try { command(mc, line.trim()); } catch (RuntimeException | IOException e) { out.println("[error] " + e); }
        }
        mc.func_71405_e();
    }

    private static void command(Minecraft mc, String line) throws IOException {
        String[] a = line.split("\\s+");
        String rest = line.substring(a[0].length()).trim();
        EntityPlayerSP p = mc.field_71439_g;
        int n = a.length > 1 && rest.matches("-?\\d+") ? Integer.parseInt(rest) : 1;
        switch (a[0]) {
            case "tick": for (int i = 0; i < n; i++) { mc.runTick(); mc.frame(); } break;
            case "frame": for (int i = 0; i < n; i++) mc.frame(); break;
            case "press": key(mc, rest, true); key(mc, rest, false); command(mc, "tick"); break;
            case "hold": key(mc, rest, true); break;
            case "release": key(mc, rest, false); break;
            case "use": command(mc, "press key.use"); break;
            case "attack": command(mc, "press key.attack"); break;
            case "pick": command(mc, "press key.pickItem"); break;
            case "wheel": mc.scroll(n); command(mc, "tick"); break;
            case "look": {
                Entity v = mc.func_175606_aa();
                p.func_70082_c((Float.parseFloat(a[1]) - v.field_70177_z) / .15F, (v.field_70125_A - Float.parseFloat(a[2])) / .15F);
                mc.frame(); break;
            }
            case "move": case "tp": p.func_70080_a(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), p.field_70177_z, p.field_70125_A); break;
            case "block": mc.field_71441_e.func_180501_a(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), state(a[4]), 3); break;
            case "give": {
                Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(a[1]));
                if (item == null) throw new IllegalArgumentException("unknown item " + a[1]);
                for (int i = 0; i < 9; i++) if (p.inventory[i].func_190926_b()) { p.inventory[i] = new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1, a.length > 3 ? Integer.parseInt(a[3]) : 0); break; }
                break;
            }
            case "hurt": p.health -= Float.parseFloat(a[1]); break;
            case "die": p.health = 0; break;
            case "ride": p.ridingEntity = new Entity(mc.field_71441_e); break;
            case "dismount": p.ridingEntity = null; break;
            case "join": mc.join(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 0); break;
            case "leave": mc.join(null, 0); break;
            case "screen":
                if (mc.field_71462_r == null) mc.show("[screen] none");
                else for (String s : mc.field_71462_r.describe()) mc.show("[screen] " + s);
                break;
            case "click": if (mc.field_71462_r == null || !mc.field_71462_r.click(rest)) throw new IllegalArgumentException("no button " + rest); break;
            case "close": mc.func_147108_a(null); break;
            case "file": {
                Path f = mc.field_71412_D.toPath().resolve(rest);
                if (Files.isDirectory(f)) try (Stream<Path> s = Files.walk(f)) { s.filter(Files::isRegularFile).sorted().forEach(x -> mc.show("[file] " + f.relativize(x).toString().replace('\\', '/'))); }
                else for (String s : Files.readAllLines(f, StandardCharsets.UTF_8)) mc.show("[file] " + s);
                break;
            }
            case "draws": {
                Entity v = mc.func_175606_aa();
                if (v != null) mc.show(String.format(Locale.ROOT, "[view] %s eye %.2f %.2f %.2f yaw %.1f pitch %.1f", v.func_70005_c_(), v.field_70165_t, v.field_70163_u + v.func_70047_e(), v.field_70161_v, v.field_70177_z, v.field_70125_A));
                if (p != null && v != p) mc.show(String.format(Locale.ROOT, "[view] %s at %.2f %.2f %.2f", p.func_70005_c_(), p.field_70165_t, p.field_70163_u, p.field_70161_v));
                List<String> drawn = Tessellator.func_178181_a().drawn;
                if (drawn.isEmpty()) mc.show("[draws] nothing");
                for (String d : drawn) mc.show("[draws] " + d);
                break;
            }
            default: throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    /** A key goes down or up; with a screen open only Escape (close) reaches the game. */
    private static void key(Minecraft mc, String name, boolean down) {
        Integer code = null;
        for (KeyBinding k : mc.field_71474_y.field_74324_K) if (k.func_151464_g().equals(name)) code = k.func_151463_i();
        if (code == null) code = KEYS.get(name.toUpperCase(Locale.ROOT));
        if (code == null) throw new IllegalArgumentException("unknown key " + name);
        if (!down) KeyBinding.func_74510_a(code, false);
        else if (mc.field_71462_r == null) { KeyBinding.func_74510_a(code, true); KeyBinding.func_74507_a(code); }
        else if (code == 1) mc.func_147108_a(null);
    }

    /** Parses "id[name=value,...]". */
    private static IBlockState state(String spec) {
        int b = spec.indexOf('[');
        Block block = Block.field_149771_c.func_82594_a(new ResourceLocation(b < 0 ? spec : spec.substring(0, b)));
        if (block == Blocks.field_150350_a && !spec.startsWith("air") && !spec.startsWith("minecraft:air")) throw new IllegalArgumentException("unknown block " + spec);
        IBlockState s = block.func_176223_P();
        if (b >= 0) for (String kv : spec.substring(b + 1, spec.length() - 1).split(",")) s = with(s, block.func_176194_O().func_185920_a(kv.split("=")[0]), kv.split("=")[1]);
        return s;
    }
    private static <T extends Comparable<T>> IBlockState with(IBlockState s, IProperty<T> p, String value) { return s.func_177226_a(p, p.func_185929_b(value).get()); }
}
