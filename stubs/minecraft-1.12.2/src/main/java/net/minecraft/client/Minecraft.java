// Stand-in for Minecraft 1.12.2 Minecraft: the client; holds world, player, screen and settings, runs ticks and frames, shows what the player sees.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.init.Bootstrap;
import net.minecraft.item.ItemStack;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Unlike Minecraft's client, no window is opened and nothing is drawn. A frame only clears the
 * Tessellator's record and, with a world and a view entity, posts RenderWorldLastEvent. Closing a
 * screen with null never falls back to the main menu or the death screen. Joining builds a bare
 * client world with a new player and no network. A wheel notch that MouseEvent does not cancel
 * moves the hotbar slot directly. Attack, use and pick clicks are consumed without acting on the
 * world. Stopping only prints "Stopping!".
 */
public class Minecraft {
    private static Minecraft instance;
    public WorldClient field_71441_e;
    public EntityPlayerSP field_71439_g;
    public GuiScreen field_71462_r;
    public final GameSettings field_71474_y = new GameSettings();
    public final EntityRenderer field_71460_t = new EntityRenderer();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final File field_71412_D;
    private final BlockRendererDispatcher blockRenderer = new BlockRendererDispatcher();
    private final TextureManager textures = new TextureManager();
    private final PrintStream out;
    private final List<Integer> wheel = new ArrayList<>();
    private Entity view;
    private IntegratedServer server;
    private ServerData serverData;

    public Minecraft(File gameDir, PrintStream out) { Bootstrap.func_151354_b(); field_71412_D = gameDir; this.out = out; instance = this; }
    public static Minecraft func_71410_x() { return instance; }
    /** Prints one thing the player sees or hears. */
    public void show(String line) { out.println(line); }

    public void func_147108_a(GuiScreen screen) {
        field_71462_r = screen;
        if (screen != null) { screen.func_146280_a(this, 320, 240); for (String line : screen.describe()) show("[screen] " + line); }
    }
    public Entity func_175606_aa() { return view; }
    public void func_175607_a(Entity entity) { view = entity; }
    public BlockRendererDispatcher func_175602_ab() { return blockRenderer; }
    public TextureManager func_110434_K() { return textures; }
    public IntegratedServer func_71401_C() { return server; }
    public ServerData func_147104_D() { return serverData; }

    /** Enters a single-player world (or a server: "server:address") in a dimension with a new player at 0.5 64 0.5; a null key leaves. */
    public void join(String key, int dimension) {
        func_147108_a(null); server = null; serverData = null; field_71441_e = null; field_71439_g = null; view = null;
        if (key == null) return;
        if (key.startsWith("server:")) serverData = new ServerData(key.substring(7)); else server = new IntegratedServer(key);
        field_71441_e = new WorldClient(dimension);
        field_71439_g = new EntityPlayerSP(field_71441_e, new GameProfile(UUID.randomUUID(), "Player"));
        field_71439_g.func_70080_a(.5, 64, .5, 0, 0);
        field_71441_e.loader = view = field_71439_g;
    }
    public void scroll(int notches) { for (int i = 0; i < Math.abs(notches); i++) wheel.add(Integer.signum(notches) * 120); }

    /** One game tick: START event, mouse and key bindings (no screen open), player update, END event. */
    public void runTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71462_r == null && field_71439_g != null) {
            for (int w : wheel) if (!MinecraftForge.EVENT_BUS.post(new MouseEvent(w))) field_71439_g.currentItem = Math.floorMod(field_71439_g.currentItem - Integer.signum(w), 9);
            func_184117_aA();
        }
        wheel.clear();
        if (field_71439_g != null) field_71439_g.func_70071_h_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Vanilla key handling: hotbar, inventory, drop, swap; clicks on the real world are only drained. */
    private void func_184117_aA() {
        GameSettings g = field_71474_y;
        EntityPlayerSP p = field_71439_g;
        for (int i = 0; i < 9; i++) while (g.field_151456_ac[i].func_151468_f()) p.currentItem = i;
        while (g.field_151445_Q.func_151468_f()) func_147108_a(new GuiScreen() {
            @Override public void func_73863_a(int x, int y, float t) { func_73732_a(field_146289_q, "Inventory", 160, 10, 0xffffff); }
        });
        while (g.field_74316_C.func_151468_f()) {
            ItemStack s = p.inventory[p.currentItem];
            if (!s.func_190926_b()) { show("[drop] " + s.func_82833_r()); s.func_190920_e(s.func_190916_E() - 1); }
        }
        while (g.field_186718_X.func_151468_f()) show("[swap] main and off hand");
        while (g.field_74312_F.func_151468_f() | g.field_74313_G.func_151468_f() | g.field_74322_I.func_151468_f()) { }
    }

    /** One frame: the world would be drawn, then RenderWorldLastEvent; the Tessellator records the draws. */
    public void frame() {
        Tessellator.func_178181_a().drawn.clear();
        if (field_71441_e != null && view != null) MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1F));
    }

    public void func_71405_e() { show("Stopping!"); }
}
