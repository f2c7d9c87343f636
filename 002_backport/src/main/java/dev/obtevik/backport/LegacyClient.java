/*
 * Runs a client-only freecam building mode. The toggle key creates a detached camera player and
 * freezes the real player; mouse turning, clicks and hotbar keys then edit an in-memory draft of
 * block states instead of the world. Draft blocks appear only where the real world is loaded and
 * air, both in the VIEW overlay used for rendering and in the custom ray trace that picks targets.
 * The tick handler notices world changes, saves the old draft and loads an autosave from a folder
 * keyed by a SHA-256 of the save or server name plus dimension. A menu screen offers undo/redo, a
 * block palette, ten save slots and a material count.
 */
package dev.obtevik.backport;

import com.google.common.base.Optional;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockDoublePlant;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockFlowerPot;
import net.minecraft.block.BlockLever;
import net.minecraft.block.BlockRedstoneRepeater;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFlowerPot;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.MovementInput;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.WorldType;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.logging.log4j.LogManager;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * Every piece of state below is static and shared by the event handlers, the public hooks and the
 * Menu screen.
 */
@Mod(modid = "phantom_builder", name = "Phantom Builder (Backport)", version = "0.2.6-backport.1+mc1.12.2", clientSideOnly = true, acceptableRemoteVersions = "*", acceptedMinecraftVersions = "[1.12.2]")
public final class LegacyClient {
    private static final String CATEGORY = "Phantom Builder";
    /**
     * These are assigned in init before the instance joins the event bus, so the tick handler
     * reads them without null checks.
     */
    private static KeyBinding toggle, menu, materials, outline, reference;
    private static Minecraft mc() { return Minecraft.func_71410_x(); }
    /**
     * The world the current draft belongs to; each tick compares it with the client's world to
     * detect joining, leaving or changing dimension.
     */
    private static WorldClient world;
    /**
     * The real player, frozen while phantom mode runs; it is set together with camera when the
     * mode starts and cleared in stop.
     */
    private static EntityPlayerSP body;
    /**
     * A non-null camera marks phantom mode as started; active() also requires the client's world
     * and player to be unchanged.
     */
    private static EntityOtherPlayerMP camera;
    /**
     * This is replaced by a fresh Draft on every world change, after the old one has been saved.
     */
    private static Draft<BlockPos, IBlockState> draft = new Draft<>();
    /**
     * failed blocks all further autosaves after the first storage error, until the next world
     * change resets it; showOutside lets the draft render outside phantom mode.
     */
    private static boolean outlines, showOutside, failed;
    /**
     * selected is a phantom hotbar index from 0 to 8; delay is the number of ticks left before a
     * held use key places again.
     */
    private static int ticks, selected, delay;
    /**
     * Stays null when open finds no key or fails, and save does nothing while it is null.
     */
    private static Path folder;
    /**
     * This phantom hotbar is separate from the player's inventory; it starts filled with empty
     * stacks, so reads never meet null.
     */
    private static final ItemStack[] hotbar = new ItemStack[9];
    static { Arrays.fill(hotbar, ItemStack.field_190927_a); }
    /**
     * While non-null, VIEW returns this tile entity for every position; potted() sets it only for
     * the length of one state query.
     */
    private static TileEntity potProbe;
    // World view with the visible draft blocks laid over the real world
    private static final IBlockAccess VIEW = new IBlockAccess() {
        // A visible draft block hides the world's tile entity at that spot, since the real
        // position is air there anyway.
        public TileEntity func_175625_s(BlockPos p) { return potProbe != null ? potProbe : visible(p) != null ? null : world.func_175625_s(p); }
        public int func_175626_b(BlockPos p, int i) { return world.func_175626_b(p, i); }
        public IBlockState func_180495_p(BlockPos p) { IBlockState s = visible(p); return s == null ? world.func_180495_p(p) : s; }
        // A position counts as air only if no draft block shows there and the real world is air.
        public boolean func_175623_d(BlockPos p) { return visible(p) == null && world.func_175623_d(p); }
        public Biome func_180494_b(BlockPos p) { return world.func_180494_b(p); }
        public int func_175627_a(BlockPos p, EnumFacing f) { return world.func_175627_a(p, f); }
        public WorldType func_175624_G() { return world.func_175624_G(); }
        // Solidity is resolved through the overlay state, so draft blocks act as solid neighbours
        // when they are rendered.
        public boolean isSideSolid(BlockPos p, EnumFacing f, boolean d) { return func_180495_p(p).isSideSolid(this, p, f); }
    };
    /**
     * Filled lazily by plantFor, with one example stack per pot contents type.
     */
    private static final Map<BlockFlowerPot.EnumFlowerType, ItemStack> POT_ITEMS = new EnumMap<>(BlockFlowerPot.EnumFlowerType.class);
    /**
     * Each block is stored as one JSON object holding x, y, z, the block's registry name and a map
     * from property name to value string.
     */
    private static final Draft.Codec<BlockPos, IBlockState> CODEC = new Draft.Codec<BlockPos, IBlockState>() {
        public JsonObject encode(BlockPos p, IBlockState s) {
            JsonObject o = new JsonObject(), props = new JsonObject();
            o.addProperty("x", p.func_177958_n()); o.addProperty("y", p.func_177956_o()); o.addProperty("z", p.func_177952_p());
            o.addProperty("block", s.func_177230_c().getRegistryName().toString());
            for (IProperty<?> k : s.func_177227_a()) props.addProperty(k.func_177701_a(), property(s, k));
            o.add("properties", props);
            return o;
        }
        // Decoding starts from the block's default state and applies each listed property, so
        // unlisted properties keep their defaults. An unknown block, an unknown property, an
        // invalid value or a repeated position throws IOException.
        public void decode(JsonObject o, Map<BlockPos, IBlockState> out) throws IOException {
            Block b = Block.field_149771_c.func_82594_a(new ResourceLocation(o.get("block").getAsString()));
            // An unknown name may come back as air rather than null, so both are rejected.
            if (b == null || b == Blocks.field_150350_a) throw new IOException("Unknown draft block");
            IBlockState s = b.func_176223_P();
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("properties").entrySet()) {
                IProperty<?> p = b.func_176194_O().func_185920_a(e.getKey());
                if (p == null) throw new IOException("Unknown property " + e.getKey());
                s = parse(s, p, e.getValue().getAsString());
            }
            // put returns the earlier state at that position, so a non-null result means two
            // entries share one position.
            if (out.put(new BlockPos(o.get("x").getAsInt(), o.get("y").getAsInt(), o.get("z").getAsInt()), s) != null)
                throw new IOException("Duplicate position");
        }
    };
    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
        toggle = key("Phantom mode", Keyboard.KEY_F6); menu = key("Phantom menu", Keyboard.KEY_F7);
        materials = key("Phantom materials", Keyboard.KEY_M); outline = key("Phantom outlines", Keyboard.KEY_G); reference = key("Phantom reference", Keyboard.KEY_H);
        MinecraftForge.EVENT_BUS.register(this);
    }
    private static KeyBinding key(String n, int c) { KeyBinding k = new KeyBinding(n, c, CATEGORY); ClientRegistry.registerKeyBinding(k); return k; }
    /**
     * If the player respawns or the world object changes while the camera exists, this turns false
     * and the next tick calls stop.
     */
    private static boolean active() { return camera != null && mc().field_71441_e == world && mc().field_71439_g == body; }
    /**
     * Turns aimed at the frozen body go to the camera instead, and true reports that the body's
     * own turn was taken over.
     */
    public static boolean redirectTurn(Object who, float dx, float dy) { if (active() && who == body) { camera.func_70082_c(dx, dy); return true; } return false; }
    /**
     * Returns false and leaves every key alone while inactive; otherwise it consumes the vanilla
     * bindings itself and returns true.
     */
    public static boolean interceptKeys() {
        if (!active()) return false;
        Minecraft m = mc();
        // The inventory key opens the palette tab instead of the inventory.
        if (m.field_71474_y.field_151445_Q.func_151468_f()) m.func_147108_a(new Menu("palette"));
        // The loop drains every queued hotbar press, so the last one pressed wins.
        for (int i = 0; i < 9; i++) while (m.field_71474_y.field_151456_ac[i].func_151468_f()) selected = i;
        if (m.field_71462_r == null) {
            while (m.field_71474_y.field_74312_F.func_151468_f()) edit(false);
            // A fresh press places at once. While the key stays held, the next placement waits
            // until tick has counted delay from 4 down to 0.
            boolean pressed = false; while (m.field_71474_y.field_74313_G.func_151468_f()) pressed = true;
            if (pressed || m.field_71474_y.field_74313_G.func_151470_d() && delay == 0) { edit(true); delay = 4; }
            // Pick-block reads the draft state where one is visible, else the world state, and
            // puts the picked item in the phantom hotbar.
            while (m.field_71474_y.field_74322_I.func_151468_f()) {
                // continue is safe here because the while condition has already consumed this
                // press.
                RayTraceResult hit = target(); if (hit == null) continue;
                BlockPos p = hit.func_178782_a(); IBlockState s = visible(p); if (s == null) s = world.func_180495_p(p);
                ItemStack item = s.func_177230_c().getPickBlock(s, hit, world, p, body);
                if (!item.func_190926_b()) choose(item);
            }
        }
        // Swallow drop and swap-hand presses while in phantom mode
        while (m.field_71474_y.field_74316_C.func_151468_f()) {}
        while (m.field_71474_y.field_186718_X.func_151468_f()) {}
        return true;
    }
    /**
     * Zeroing forward, strafe, jump and sneak keeps the body still while the same keys move the
     * camera.
     */
    @SubscribeEvent public void input(InputUpdateEvent e) {
        if (active() && e.getEntityPlayer() == body) {
            MovementInput i = e.getMovementInput();
            i.field_78902_a = 0; i.field_192832_b = 0; i.field_78899_d = false; i.field_78901_c = false;
        }
    }
    /**
     * Wheel up moves to the previous slot and wraps: from slot 0, floorMod(0 - 1, 9) gives 8. The
     * event is cancelled so the real hotbar does not scroll.
     */
    @SubscribeEvent public void mouse(MouseEvent e) {
        if (active() && mc().field_71462_r == null && e.getDwheel() != 0) {
            selected = Math.floorMod(selected - (e.getDwheel() > 0 ? 1 : -1), 9);
            message("Phantom slot " + (selected + 1) + ": " + hotbar[selected].func_82833_r());
            e.setCanceled(true);
        }
    }
    @SubscribeEvent public void tick(TickEvent.ClientTickEvent e) {
        // Only the END phase runs, so all of this happens once per tick.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft m = mc();
        if (world != m.field_71441_e) {
            // The order matters: stop and save run while folder and draft still belong to the old
            // world, and only then is the state reset for the new one.
            stop(); save(); world = m.field_71441_e; draft = new Draft<>(); folder = null; failed = false; showOutside = false; ticks = 0;
            if (world != null) open();
        }
        // The mode ends on its own if it is no longer active, the body dies or starts riding, or
        // some other entity becomes the view entity.
        if (camera != null && (!active() || !body.func_70089_S() || body.func_184218_aH() || m.func_175606_aa() != camera)) stop();
        while (toggle.func_151468_f()) {
            // A press exits when the mode is running; to start, there must be a world and a
            // player, no open screen, the player's own view, and no riding.
            if (camera != null) { stop(); continue; }
            if (world == null || m.field_71439_g == null || m.field_71462_r != null || m.func_175606_aa() != m.field_71439_g || m.field_71439_g.func_184218_aH()) continue;
            body = m.field_71439_g; camera = new EntityOtherPlayerMP(world, new GameProfile(UUID.randomUUID(), "PhantomCamera"));
            // The camera's y is body y + body eye height − camera eye height, so its eyes start at
            // the body's eye level.
            camera.func_70080_a(body.field_70165_t, body.field_70163_u + body.func_70047_e() - camera.func_70047_e(), body.field_70161_v, body.field_70177_z, body.field_70125_A);
            // Snapshotting right after placement keeps the first frame from interpolating from the
            // camera's initial position.
            snapshotCamera(); m.func_175607_a(camera); message("Phantom mode · E palette · F7 menu · F6 exit");
        }
        while (menu.func_151468_f()) if (world != null) m.func_147108_a(new Menu("menu"));
        while (materials.func_151468_f()) if (world != null) m.func_147108_a(new Menu("materials"));
        while (outline.func_151468_f()) outlines = !outlines;
        while (reference.func_151468_f()) showOutside = !showOutside;
        // Autosave runs every 100 ticks (100, 200, …); save itself skips when the draft is not
        // dirty.
        if (world != null && ++ticks % 100 == 0) save();
        if (!active()) return;
        // The snapshot is taken before this tick's move, so rendering interpolates from the last
        // position to the new one.
        snapshotCamera(); if (delay > 0) delay--;
        if (m.field_71462_r != null) return;
        // z is forward minus back and x is left minus right, each −1, 0 or 1.
        double z = axis(m.field_71474_y.field_74351_w, m.field_71474_y.field_74368_y), x = axis(m.field_71474_y.field_74370_x, m.field_71474_y.field_74366_z);
        // The speed is 1.3 blocks per tick while sprint is held and 0.42 otherwise.
        double a = Math.toRadians(camera.field_70177_z), s = m.field_71474_y.field_151444_V.func_151470_d() ? 1.3D : 0.42D;
        // This normalises diagonals: with x = z = 1, d = 1.414, so the horizontal step stays s.
        // The floor of 1 avoids dividing by zero when standing still.
        double d = Math.max(1D, Math.hypot(x, z));
        // The position is set directly, without collision. Forward follows (−sin yaw, cos yaw): at
        // yaw 0, forward adds s to z. Vertical motion is jump minus sneak, times s, and is not
        // normalised.
        camera.func_70107_b(camera.field_70165_t + (-Math.sin(a) * z + Math.cos(a) * x) * s / d, camera.field_70163_u +
            axis(m.field_71474_y.field_74314_A, m.field_71474_y.field_74311_E) * s, camera.field_70161_v + (Math.cos(a) * z + Math.sin(a) * x) * s / d);
    }
    /**
     * Copying the current position and rotation into the previous and last-tick fields stops
     * interpolation from jumping, because the camera is teleported rather than moved by physics.
     */
    private static void snapshotCamera() {
        camera.field_70169_q = camera.field_70142_S = camera.field_70165_t;
        camera.field_70167_r = camera.field_70137_T = camera.field_70163_u;
        camera.field_70166_s = camera.field_70136_U = camera.field_70161_v;
        camera.field_70126_B = camera.field_70177_z;
        camera.field_70127_C = camera.field_70125_A;
    }
    /**
     * Returns 1 if only a is held, −1 if only b is held, and 0 if both or neither are held.
     */
    private static int axis(KeyBinding a, KeyBinding b) { return (a.func_151470_d() ? 1 : 0) - (b.func_151470_d() ? 1 : 0); }
    /**
     * The view goes back to the current player only if the camera still holds it; the draft is
     * saved on every exit.
     */
    private static void stop() {
        if (camera == null) return;
        if (mc().func_175606_aa() == camera) mc().func_175607_a(mc().field_71439_g);
        camera = null; body = null; save(); message("Phantom mode off");
    }
    /**
     * A draft entry shows only where its chunk is loaded and the real position is air; a real
     * block built there hides the entry without removing it.
     */
    private static IBlockState visible(BlockPos p) { IBlockState s = draft.get(p); return s != null && world.func_175667_e(p) && world.func_175623_d(p) ? s : null; }
    /**
     * Starts with a vanilla ray trace 7 blocks from the camera's eye, then tests each visible
     * draft block in the ray's bounding box and keeps the nearest hit by squared distance. The
     * starting value of 50 is above 7² = 49, so any draft hit wins when the world trace missed.
     */
    private static RayTraceResult target() {
        Vec3d o = camera.func_174824_e(1F), e = o.func_178787_e(Vec3d.func_189986_a(camera.field_70125_A, camera.field_70177_z).func_186678_a(7D));
        RayTraceResult best = world.func_147447_a(o, e, false, false, false); double d = best == null ? 50D : best.field_72307_f.func_72436_e(o);
        for (BlockPos p : BlockPos.func_177980_a(new BlockPos(Math.min(o.field_72450_a,e.field_72450_a), Math.min(o.field_72448_b,e.field_72448_b), Math.min(o.field_72449_c,e.field_72449_c)),
                new BlockPos(Math.max(o.field_72450_a,e.field_72450_a), Math.max(o.field_72448_b,e.field_72448_b), Math.max(o.field_72449_c,e.field_72449_c)))) {
            // Each draft block is traced with its own shape against the real world, so a draft
            // block behind a world hit loses.
            IBlockState s = visible(p); if (s == null) continue; RayTraceResult h = s.func_185910_a(world, p, o, e);
            if (h != null && h.field_72307_f.func_72436_e(o) < d) { best = h; d = h.field_72307_f.func_72436_e(o); }
        }
        return best;
    }
    /**
     * A temporary pot tile entity holding the stack lets the pot block compute its contents state.
     * VIEW hands that tile entity out at any position, so the origin works. finally clears it even
     * if the query throws.
     */
    private static IBlockState potted(ItemStack stack) {
        IBlockState empty = Blocks.field_150457_bL.func_176223_P();
        potProbe = new TileEntityFlowerPot(stack.func_77973_b(), stack.func_77960_j());
        try { return Blocks.field_150457_bL.func_176221_a(empty, VIEW, BlockPos.field_177992_a); } finally { potProbe = null; }
    }
    /**
     * Maps a pot's contents type back to an item stack. While the type is not cached, it scans
     * every ItemBlock's creative subtypes through potted() and records the first stack that yields
     * each type.
     */
    private static ItemStack plantFor(IBlockState s) {
        BlockFlowerPot.EnumFlowerType t = s.func_177229_b(BlockFlowerPot.field_176443_b);
        if (t == BlockFlowerPot.EnumFlowerType.EMPTY) return ItemStack.field_190927_a;
        if (!POT_ITEMS.containsKey(t)) {
            for (Item item : Item.field_150901_e) if (item instanceof ItemBlock) {
                NonNullList<ItemStack> list = NonNullList.func_191196_a(); item.func_150895_a(CreativeTabs.field_78027_g, list);
                for (ItemStack stack : list) {
                    BlockFlowerPot.EnumFlowerType value = potted(stack).func_177229_b(BlockFlowerPot.field_176443_b);
                    // putIfAbsent keeps the first stack found, and the copy keeps the cached stack
                    // apart from the creative list.
                    if (value != BlockFlowerPot.EnumFlowerType.EMPTY) POT_ITEMS.putIfAbsent(value, stack.func_77946_l());
                }
            }
        }
        return POT_ITEMS.getOrDefault(t, ItemStack.field_190927_a);
    }
    private static void edit(boolean place) {
        RayTraceResult hit = target(); if (hit == null || hit.field_72313_a != RayTraceResult.Type.BLOCK) return;
        BlockPos p = hit.func_178782_a(); IBlockState before = visible(p);
        // Breaking removes only visible draft blocks; real world blocks are never touched.
        if (!place) {
            if (before == null) return; Map<BlockPos, IBlockState> edit = new LinkedHashMap<>(); edit.put(p, null);
            // The other half of a door or double plant goes in the same edit, but only if it is
            // the same block.
            BlockPos other = companion(p, before); if (other != null && visible(other) != null && visible(other).func_177230_c() == before.func_177230_c()) edit.put(other, null);
            // The break sound plays only when draft.edit reports a change.
            if (draft.edit(edit)) sound(p, before.func_177230_c().getSoundType(before, world, p, body).func_185845_c()); return;
        }
        ItemStack item = hotbar[selected];
        // Holding sneak skips interaction, so the held item is placed against the block instead.
        if (before != null && !mc().field_71474_y.field_74311_E.func_151470_d()) {
            if (before.func_177230_c() instanceof BlockDoor) {
                // Clicking either half toggles the door, but the change is applied to the lower
                // half's state.
                BlockPos lower = before.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.UPPER ? p.func_177977_b() : p;
                IBlockState door = visible(lower); if (door != null && door.func_177230_c() == before.func_177230_c()) draft.edit(Collections.singletonMap(lower, door.func_177231_a(BlockDoor.field_176519_b)));
                return;
            }
            // A null result means no interaction applies, and placement against the block follows.
            IBlockState after = interact(before, item, hit.field_178784_b);
            if (after != null) { draft.edit(Collections.singletonMap(p, after)); return; }
        }
        // The new block goes on the neighbour across the hit face. An item with no block, such as
        // an empty slot, maps to air and places nothing.
        Block b = block(item.func_77973_b()); if (b == Blocks.field_150350_a) return; p = p.func_177972_a(hit.field_178784_b);
        // Placement is refused if the spot is unloaded, outside 0 to the build height, not air in
        // the world, or already held by a draft entry, even a hidden one.
        if (!world.func_175667_e(p) || p.func_177956_o() < 0 || p.func_177956_o() >= world.func_72800_K() || !world.func_175623_d(p) || draft.get(p) != null) return;
        // The hit point is made relative to the target block. Metadata comes from the item's
        // damage, and the camera is the placer, so the facing follows where the camera looks.
        IBlockState s = b.getStateForPlacement(world, p, hit.field_178784_b, (float)(hit.field_72307_f.field_72450_a - p.func_177958_n()),
            (float)(hit.field_72307_f.field_72448_b - p.func_177956_o()), (float)(hit.field_72307_f.field_72449_c - p.func_177952_p()), item.func_77973_b().func_77647_b(item.func_77960_j()), camera, EnumHand.MAIN_HAND);
        if (s == null || s.func_177230_c() == Blocks.field_150350_a) return;
        Map<BlockPos, IBlockState> edit = new LinkedHashMap<>(); edit.put(p, s);
        // Doors and double plants also need a free upper position; if it is taken, neither half is
        // placed.
        if (b instanceof BlockDoor || b instanceof BlockDoublePlant) {
            BlockPos upper = p.func_177984_a(); if (upper.func_177956_o() >= world.func_72800_K() || !world.func_175623_d(upper) || draft.get(upper) != null) return;
            edit.put(upper, b instanceof BlockDoor ? s.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER) : s.func_177226_a(BlockDoublePlant.field_176492_b, BlockDoublePlant.EnumBlockHalf.UPPER));
        }
        if (draft.edit(edit)) sound(p, b.getSoundType(s, world, p, body).func_185841_e());
    }
    // In 1.12.2 door, pot and repeater items are no ItemBlock; a door or pot is the block with the item's registry name (AIR if none),
    // the repeater item's block is the unpowered repeater.
    private static Block block(Item i) { return i instanceof ItemBlock ? ((ItemBlock) i).func_179223_d() : i == Items.field_151107_aW ? Blocks.field_150413_aR : Block.field_149771_c.func_82594_a(i.getRegistryName()); }
    /**
     * Returns the position below an upper half and above a lower half, or null for blocks with
     * only one part.
     */
    private static BlockPos companion(BlockPos p, IBlockState s) {
        if (s.func_177230_c() instanceof BlockDoor) return s.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.UPPER ? p.func_177977_b() : p.func_177984_a();
        if (s.func_177230_c() instanceof BlockDoublePlant) return s.func_177229_b(BlockDoublePlant.field_176492_b) == BlockDoublePlant.EnumBlockHalf.UPPER ? p.func_177977_b() : p.func_177984_a();
        return null;
    }
    /**
     * A filled pot clicked with an empty hand becomes empty; with any item, null lets placement
     * proceed. An empty pot takes a pottable ItemBlock. The other handled blocks have one property
     * cycled to its next value, wrapping at the end.
     */
    private static IBlockState interact(IBlockState s, ItemStack item, EnumFacing face) {
        Block b = s.func_177230_c();
        if (b instanceof BlockFlowerPot) {
            BlockFlowerPot.EnumFlowerType type = s.func_177229_b(BlockFlowerPot.field_176443_b);
            if (type != BlockFlowerPot.EnumFlowerType.EMPTY) return item.func_190926_b() ? Blocks.field_150457_bL.func_176223_P() : null;
            if (item.func_77973_b() instanceof ItemBlock) { IBlockState pot = potted(item); if (pot.func_177229_b(BlockFlowerPot.field_176443_b) != BlockFlowerPot.EnumFlowerType.EMPTY) return pot; }
            return null;
        }
        if (b instanceof BlockTrapDoor) return s.func_177231_a(BlockTrapDoor.field_176283_b);
        if (b instanceof BlockFenceGate) return s.func_177231_a(BlockFenceGate.field_176466_a);
        if (b instanceof BlockLever) return s.func_177231_a(BlockLever.field_176359_b);
        if (b instanceof BlockRedstoneRepeater) return s.func_177231_a(BlockRedstoneRepeater.field_176410_b);
        return null;
    }
    /**
     * If a slot already holds a matching stack, that slot is selected. Otherwise a one-item copy
     * overwrites the selected slot.
     */
    private static void choose(ItemStack stack) { for (int i = 0; i < 9; i++) if (ItemStack.func_179545_c(hotbar[i], stack)) { selected = i; return; } hotbar[selected] = stack.func_77946_l(); hotbar[selected].func_190920_e(1); }
    /**
     * The sound plays at the block's centre through the client world only.
     */
    private static void sound(BlockPos p, SoundEvent s) { world.func_184134_a(p.func_177958_n()+.5, p.func_177956_o()+.5, p.func_177952_p()+.5, s, SoundCategory.BLOCKS, 1F, 1F, false); }
    /**
     * Shown as a status line, and dropped when there is no player.
     */
    private static void message(String s) { if (mc().field_71439_g != null) mc().field_71439_g.func_146105_b(new TextComponentString(s), true); }
    /**
     * Draws the draft while active, or outside the mode when showOutside is set. The eye position
     * is interpolated for this frame, and each layer is built in camera-relative coordinates.
     */
    @SubscribeEvent public void render(RenderWorldLastEvent event) {
        if (world == null || !active() && !showOutside) return;
        Entity eye = mc().func_175606_aa(); if (eye == null) return; float t = event.getPartialTicks();
        double x = eye.field_70142_S + (eye.field_70165_t - eye.field_70142_S) * t, y = eye.field_70137_T + (eye.field_70163_u - eye.field_70137_T) * t;
        double z = eye.field_70136_U + (eye.field_70161_v - eye.field_70136_U) * t;
        Tessellator tess = Tessellator.func_178181_a(); BufferBuilder buf = tess.func_178180_c(); BlockRendererDispatcher r = mc().func_175602_ab();
        mc().func_110434_K().func_110577_a(TextureMap.field_110575_b); GlStateManager.func_179126_j(); GlStateManager.func_179098_w(); GlStateManager.func_179140_f();
        mc().field_71460_t.func_180436_i();
        try {
            for (BlockRenderLayer layer : BlockRenderLayer.values()) {
                // Only the translucent layer blends and turns off depth writes; the finally block
                // below turns depth writes back on.
                if (layer == BlockRenderLayer.TRANSLUCENT) { GlStateManager.func_179147_l(); GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO); GlStateManager.func_179132_a(false); }
                buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_176600_a); buf.func_178969_c(-x, -y, -z); int n = 0;
                for (Map.Entry<BlockPos, IBlockState> draw : draft.blocks().entrySet()) {
                    BlockPos p = draw.getKey(); IBlockState s = draw.getValue();
                    // Skipped blocks: past 8192 drawn in this layer, farther than 192 blocks,
                    // hidden, not drawn as a model, or not in this layer.
                    if (n >= 8192 || p.func_177954_c(x, y, z) > 192D * 192D || visible(p) == null || s.func_185901_i() != EnumBlockRenderType.MODEL || !s.func_177230_c().canRenderInLayer(s, layer)) continue;
                    // Pots already carry their contents from potted(). Resolving their actual
                    // state through VIEW, which has no tile entity at a draft position, would show
                    // them empty.
                    if (!(s.func_177230_c() instanceof BlockFlowerPot)) s = s.func_185899_b(VIEW, p);
                    r.func_175019_b().func_178267_a(VIEW, r.func_184389_a(s), s, p, buf, false); n++;
                }
                // Translucent quads are sorted by the camera position before drawing, and the
                // offset is reset so later users of the shared tessellator are not shifted.
                if (layer == BlockRenderLayer.TRANSLUCENT) buf.func_181674_a((float)x, (float)y, (float)z); tess.func_78381_a(); buf.func_178969_c(0, 0, 0);
            }
        } finally { GlStateManager.func_179132_a(true); GlStateManager.func_179084_k(); mc().field_71460_t.func_175072_h(); }
        // Outlines are drawn when toggled on, and always while viewing from outside the mode;
        // texturing is off only while the lines are drawn.
        if (outlines || !active()) { GlStateManager.func_179090_x(); try {
            for (BlockPos p : draft.blocks().keySet()) if (p.func_177954_c(x, y, z) < 192D*192D && visible(p) != null) RenderGlobal.func_189697_a(new AxisAlignedBB(p).func_72317_d(-x,-y,-z), .4F, .8F, 1F, .8F);
        } finally { GlStateManager.func_179098_w(); } }
    }
    /**
     * The type parameter ties the value read to the property, so getName receives a value of the
     * matching type.
     */
    private static <T extends Comparable<T>> String property(IBlockState s, IProperty<T> p) { return p.func_177702_a(s.func_177229_b(p)); }
    /**
     * An unparsable value becomes an IOException, which makes the whole read fail.
     */
    private static <T extends Comparable<T>> IBlockState parse(IBlockState s, IProperty<T> p, String v) throws IOException { Optional<T> value = p.func_185929_b(v); if (!value.isPresent()) throw new IOException("Invalid value " + v); return s.func_177226_a(p, value.get()); }
    private static void open() {
        try {
            // The key is the world folder name of an integrated server, or the address of a remote
            // server; with neither, folder stays null and nothing is saved.
            Minecraft m = mc(); String key = m.func_71401_C() != null ? m.func_71401_C().func_71270_I() : m.func_147104_D() != null ? m.func_147104_D().field_78845_b : null;
            if (key == null) return;
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((key + "|" + world.field_73011_w.getDimension()).getBytes(StandardCharsets.UTF_8));
            // Each of the 32 digest bytes becomes two hex digits, giving a 64-character folder
            // name.
            StringBuilder id = new StringBuilder(); for (byte b : hash) id.append(String.format("%02x", b & 0xff));
            folder = m.field_71412_D.toPath().resolve("config/phantom_builder_backport/1.12.2").resolve(id.toString());
            Path autosave = folder.resolve("autosave.json");
            // Marking the loaded draft clean keeps it from being rewritten straight away. Any
            // exception sets failed, so an unreadable file is not overwritten by the empty draft.
            if (Files.isRegularFile(autosave)) { draft.replace(draft.read(autosave, CODEC)); draft.clean(); }
        } catch (Exception e) { failed = true; error(e); }
    }
    /**
     * Public entry point that runs the same conditional save as autosave.
     */
    public static void flushDraft() { save(); }
    /**
     * A failed write sets failed, which stops later autosaves for this world.
     */
    private static void save() { if (folder != null && draft.dirty() && !failed) try { draft.save(folder.resolve("autosave.json"), CODEC); draft.clean(); } catch (IOException e) { failed = true; error(e); } }
    private static void error(Exception e) { LogManager.getLogger("phantom_builder").warn("Draft storage failed", e); message("Draft storage failed; check the log"); }
    /**
     * The tabs are menu, palette, materials and slots; the whole button list is rebuilt after
     * every action.
     */
    private static final class Menu extends GuiScreen {
        private String tab; private int page; private int confirm; private List<ItemStack> items; private List<String> names;
        /**
         * Returning false keeps the game running while the screen is open.
         */
        Menu(String tab) { this.tab = tab; } public boolean func_73868_f() { return false; } public void func_73866_w_() { rebuild(); }
        /**
         * Rows fit between the header and footer at 22 pixels each: a height of 240 gives (240 −
         * 82) / 22 = 7 rows, and the floor is 1.
         */
        private int rows() { return Math.max(1, (field_146295_m - 82) / 22); }
        private void add(int id, int x, int y, int w, String text) { field_146292_n.add(new GuiButton(id,x,y,w,20,text)); }
        private void rebuild() {
            // The panel is at most 380 pixels wide and centred, and each tab button takes a
            // quarter of it.
            field_146292_n.clear(); int w = Math.min(field_146294_l - 12, 380), l = (field_146294_l - w) / 2, u = w / 4;
            String[] tabs = {"Menu","Palette","Materials","Slots"};
            for (int i = 0; i < 4; i++) add(10+i, l + i*u, 24, u, tabs[i]);
            // Undo and redo are handed straight to the draft.
            if (tab.equals("menu")) { add(21, l, 53, w/2-2, "Undo"); add(22,l+w/2,53,w/2,"Redo"); }
            if (tab.equals("palette") && active()) {
                // The list is rebuilt on every rebuild from the creative subtypes of every
                // ItemBlock, plus the one other item named here.
                items = new ArrayList<>(); for (Item item : Item.field_150901_e) if (item instanceof ItemBlock || item == Items.field_151097_aZ) { NonNullList<ItemStack> list = NonNullList.func_191196_a(); item.func_150895_a(CreativeTabs.field_78027_g, list); items.addAll(list);} 
                // Two columns per page, with page clamped to the last one: 50 items with 7 rows
                // gives per = 14 and a last page of 49 / 14 = 3.
                int per = 2 * rows(); page = Math.min(page, Math.max(0,(items.size()-1)/per));
                for (int i = 0; i < per && page*per+i < items.size(); i++) add(100+i,l+i%2*w/2,50+i/2*22,w/2-2,field_146289_q.func_78269_a(items.get(page*per+i).func_82833_r(),w/2-10));
            }
            // Slots 1 to 10 use load ids 201 to 210 and save ids 221 to 230. With 7 rows, page is
            // capped at 9 / 7 = 1, and that page shows slots 8 to 10.
            if (tab.equals("slots")) { page = Math.min(page,9/rows()); for (int i=0;i<rows()&&page*rows()+i<10;i++){int s=page*rows()+i+1;add(200+s,l,50+22*i,w/2-2,"Load "+s);add(220+s,l+w/2,50+22*i,w/2,confirm==s?"Confirm overwrite "+s:"Save "+s);} }
            if (tab.equals("materials")) {
                Map<String,Integer> counts = new TreeMap<>();
                for (IBlockState state : draft.blocks().values()) {
                    // Two-block doors and plants count once, by their lower half
                    if (state.func_177230_c() instanceof BlockDoor && state.func_177229_b(BlockDoor.field_176523_O)==BlockDoor.EnumDoorHalf.UPPER || state.func_177230_c() instanceof BlockDoublePlant && state.func_177229_b(BlockDoublePlant.field_176492_b)==BlockDoublePlant.EnumBlockHalf.UPPER) continue;
                    // A filled pot counts its plant as well as the pot itself.
                    if (state.func_177230_c() instanceof BlockFlowerPot) { ItemStack plant = plantFor(state); if (!plant.func_190926_b()) counts.merge(plant.func_82833_r(),1,Integer::sum); }
                    // A block with no item of its own maps to the repeater item for the repeater,
                    // else to the item with the block's registry name; with none, it is left out.
                    Item drop = Item.func_150898_a(state.func_177230_c()); if (drop==Items.field_190931_a) drop = state.func_177230_c()==Blocks.field_150413_aR ? Items.field_151107_aW : Item.field_150901_e.func_82594_a(state.func_177230_c().getRegistryName()); if (drop==null) continue;
                    // The dropped damage value keeps variants apart, and the TreeMap sorts the
                    // counts by display name.
                    ItemStack stack = new ItemStack(drop, 1, state.func_177230_c().func_180651_a(state)); counts.merge(stack.func_82833_r(),1,Integer::sum);
                }
                names = new ArrayList<>(); counts.forEach((name,count) -> names.add(name + " \u00d7 " + count)); page = Math.min(page, Math.max(0,(names.size()-1)/rows()));
            }
            // Footer ids 30 to 32; Next raises page freely, and rebuild clamps it in the palette,
            // materials and slots tabs.
            add(30, l, field_146295_m - 25, w/3, "Previous"); add(31,l+w/3,field_146295_m-25,w/3,"Close"); add(32,l+w*2/3,field_146295_m-25,w/3,"Next");
        }
        protected void func_146284_a(GuiButton b) {
            int i = b.field_146127_k;
            // Switching tabs clears any pending overwrite confirmation and goes back to the first
            // page.
            if (i >= 10 && i <= 13) { tab = new String[]{"menu","palette","materials","slots"}[i-10]; confirm = 0; page = 0; }
            else if (i == 21) draft.undo(); else if (i == 22) draft.redo();
            else if (i == 30) page = Math.max(0,page-1); else if (i == 32) page++;
            else if (i == 31) { field_146297_k.func_147108_a(null); return; }
            else if (i >= 100 && i < 200 && active()) { choose(items.get(page*rows()*2+i-100)); field_146297_k.func_147108_a(null); return; }
            else if (i >= 201 && i <= 230 && folder != null) {
                // ids 221 to 230 write slots 1 to 10 and ids 201 to 210 read them; ids 211 to 220
                // give indices 11 to 20, which the range check rejects.
                boolean write = i > 220; int index = write ? i-220 : i-200;
                if (index >= 1 && index <= 10) {
                    Path file = folder.resolve("slot-" + index + ".json");
                    // Overwriting an existing slot takes two clicks: the first sets confirm and
                    // relabels the button, and a second click on the same slot saves.
                    try { if (write) { if (Files.isRegularFile(file) && confirm != index) { confirm = index; rebuild(); return; } draft.save(file, CODEC); message("Saved slot " + index); }
                    else if (Files.isRegularFile(file)) { draft.replace(draft.read(file, CODEC)); message("Loaded slot " + index); } else message("Slot " + index + " is empty"); } catch (IOException e) { error(e); }
                    // Any finished slot action clears the confirmation.
                    confirm = 0;
                }
            }
            rebuild();
        }
        public void func_73863_a(int x, int y, float partial) {
            func_146276_q_(); func_73732_a(field_146289_q,"Phantom Builder — 1.12.2",field_146294_l/2,9,0xb6e5ff);
            if (tab.equals("menu")) func_73732_a(field_146289_q,"F6 freecam • E palette • G outlines • H reference • M materials",field_146294_l/2,81,0xffffff);
            // The materials tab draws its counted lines as text rather than buttons, one page of
            // rows at a time.
            if (tab.equals("materials")) for (int i=0;i<rows()&&page*rows()+i<names.size();i++) func_73732_a(field_146289_q,names.get(page*rows()+i),field_146294_l/2,52+12*i,0xffffff);
            // Outside phantom mode the palette shows this hint in place of the item buttons.
            if (tab.equals("palette") && !active()) func_73732_a(field_146289_q,"Enter Phantom Mode with F6 to open the palette.",field_146294_l/2,53,0xffffff);
            super.func_73863_a(x,y,partial);
        }
    }
}
