// Stand-in for Minecraft 1.21 Blocks (intermediary class_2246): the registered blocks, by id, and state parsing.
package net.minecraft;

import static net.minecraft.class_2248.Settings.of;

public final class class_2246 {
    private class_2246() {}

    private static <B extends class_2248> B reg(String id, B block) {
        block.id = id;
        return class_7923.field_41175.method_99960(class_2960.method_60656(id), block);
    }
    private static class_2248 plain(String id, class_2498 sounds, class_3620 color) { return reg(id, new class_2248(of(sounds, color))); }

    public static final class_2248 field_10124 = reg("air", new class_2248(of(class_2498.STONE, class_3620.CLEAR).air()));
    public static final class_2248 BEDROCK = plain("bedrock", class_2498.STONE, class_3620.STONE);
    public static final class_2248 field_10340 = plain("stone", class_2498.STONE, class_3620.STONE);
    public static final class_2248 field_10445 = plain("cobblestone", class_2498.STONE, class_3620.STONE);
    public static final class_2248 field_10104 = plain("bricks", class_2498.STONE, class_3620.RED);
    public static final class_2248 field_28900 = plain("deepslate_bricks", class_2498.STONE, class_3620.STONE);
    public static final class_2248 field_10107 = plain("smooth_stone", class_2498.STONE, class_3620.STONE);
    public static final class_2248 field_10161 = plain("oak_planks", class_2498.WOOD, class_3620.WOOD);
    public static final class_2248 field_9975 = plain("spruce_planks", class_2498.WOOD, class_3620.WOOD);
    public static final class_2248 field_10075 = plain("dark_oak_planks", class_2498.WOOD, class_3620.WOOD);
    public static final class_2248 field_10431 = reg("oak_log", new Pillar(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 field_10519 = reg("stripped_oak_log", new Pillar(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 field_10503 = reg("oak_leaves", new class_2248(of(class_2498.GRASS, class_3620.GRASS).clear()));
    public static final class_2248 field_10058 = plain("white_wool", class_2498.WOOL, class_3620.WHITE);
    public static final class_2248 field_10033 = reg("glass", new class_2248(of(class_2498.GLASS, class_3620.CLEAR).clear()));
    public static final class_2248 field_10171 = reg("glowstone", new class_2248(of(class_2498.GLASS, class_3620.YELLOW).light(15)));
    public static final class_2248 field_16541 = reg("lantern", new class_2248(of(class_2498.LANTERN, class_3620.METAL).shape(class_259.px(5, 0, 5, 11, 9, 11)).light(15)));
    public static final class_2248 field_10566 = plain("dirt", class_2498.GRAVEL, class_3620.DIRT);
    public static final class_2248 field_10253 = plain("coarse_dirt", class_2498.GRAVEL, class_3620.DIRT);
    public static final class_2248 field_28685 = plain("rooted_dirt", class_2498.ROOTED_DIRT, class_3620.DIRT);
    public static final class_2248 field_10219 = plain("grass_block", class_2498.GRASS, class_3620.GRASS);
    public static final class_2248 field_10194 = reg("dirt_path", new class_2248(of(class_2498.GRASS, class_3620.DIRT).shape(class_259.px(0, 0, 0, 16, 15, 16))));
    public static final class_2248 field_10362 = reg("farmland", new class_2248(of(class_2498.GRAVEL, class_3620.DIRT).shape(class_259.px(0, 0, 0, 16, 15, 16))));
    public static final class_2248 SHORT_GRASS = reg("short_grass", new class_2248(of(class_2498.GRASS, class_3620.GRASS).shape(class_259.px(2, 0, 2, 14, 13, 14)).replaceable()));
    public static final class_2248 field_46282 = plain("pumpkin", class_2498.WOOD, class_3620.ORANGE);
    public static final class_2248 field_10147 = reg("carved_pumpkin", new class_2276(of(class_2498.WOOD, class_3620.ORANGE)));
    public static final class_2248 DANDELION = reg("dandelion", new class_2248(of(class_2498.GRASS, class_3620.GRASS).shape(class_259.px(5, 0, 5, 11, 10, 11)).noCollision()));
    public static final class_2248 field_10495 = reg("flower_pot", new class_2362(field_10124, of(class_2498.STONE, class_3620.CLEAR)));
    public static final class_2248 POTTED_DANDELION = reg("potted_dandelion", new class_2362(DANDELION, of(class_2498.STONE, class_3620.CLEAR)));
    public static final class_2248 field_10593 = reg("cauldron", new class_2275(of(class_2498.METAL, class_3620.STONE).clear(), false));
    public static final class_2248 field_27097 = reg("water_cauldron", new class_5556(of(class_2498.METAL, class_3620.STONE).clear()));
    public static final class_2248 field_27098 = reg("lava_cauldron", new class_2275(of(class_2498.METAL, class_3620.STONE).clear().light(15), true));
    public static final class_2248 field_27878 = reg("powder_snow_cauldron", new class_5556(of(class_2498.METAL, class_3620.STONE).clear()));
    public static final class_2248 field_10034 = reg("chest", new class_2281(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 field_10380 = reg("trapped_chest", new class_2281(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 field_16328 = reg("barrel", new Barrel(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 COPPER_CHEST = reg("copper_chest", new class_11582(of(class_2498.COPPER, class_3620.ORANGE)));
    public static final class_2248 EXPOSED_COPPER_CHEST = reg("exposed_copper_chest", new class_11582(of(class_2498.COPPER, class_3620.ORANGE)));
    public static final class_2248 SHULKER_BOX = reg("shulker_box", new class_2480(of(class_2498.STONE, class_3620.PURPLE)));
    public static final class_2248 field_27119 = plain("copper_block", class_2498.COPPER, class_3620.ORANGE);
    public static final class_2248 EXPOSED_COPPER = plain("exposed_copper", class_2498.COPPER, class_3620.ORANGE);
    public static final class_2248 field_27133 = plain("waxed_copper_block", class_2498.COPPER, class_3620.ORANGE);
    public static final class_2248 OAK_DOOR = reg("oak_door", new class_2323(class_8177.OAK, of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 IRON_DOOR = reg("iron_door", new class_2323(class_8177.IRON, of(class_2498.METAL, class_3620.METAL)));
    public static final class_2248 COPPER_DOOR = reg("copper_door", new class_2323(class_8177.COPPER, of(class_2498.COPPER, class_3620.ORANGE)));
    public static final class_2248 EXPOSED_COPPER_DOOR = reg("exposed_copper_door", new class_2323(class_8177.COPPER, of(class_2498.COPPER, class_3620.ORANGE)));
    public static final class_2248 WAXED_COPPER_DOOR = reg("waxed_copper_door", new class_2323(class_8177.COPPER, of(class_2498.COPPER, class_3620.ORANGE)));
    public static final class_2248 OAK_TRAPDOOR = reg("oak_trapdoor", new class_2533(class_8177.OAK, of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 OAK_FENCE = reg("oak_fence", new Fence(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 OAK_FENCE_GATE = reg("oak_fence_gate", new class_2349(class_4719.OAK, of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 OAK_SIGN = reg("oak_sign", new Sign(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 OAK_STAIRS = reg("oak_stairs", new Stairs(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 STONE_SLAB = reg("stone_slab", new Slab(of(class_2498.STONE, class_3620.STONE)));
    public static final class_2248 LEVER = reg("lever", new class_2401(of(class_2498.STONE, class_3620.CLEAR)));
    public static final class_2248 OAK_BUTTON = reg("oak_button", new class_2269(class_8177.OAK, 30, of(class_2498.WOOD, class_3620.CLEAR)));
    public static final class_2248 STONE_BUTTON = reg("stone_button", new class_2269(class_8177.STONE, 20, of(class_2498.STONE, class_3620.CLEAR)));
    public static final class_2248 REPEATER = reg("repeater", new class_2462(of(class_2498.STONE, class_3620.CLEAR)));
    public static final class_2248 COMPARATOR = reg("comparator", new class_2286(of(class_2498.STONE, class_3620.CLEAR)));
    public static final class_2248 NOTE_BLOCK = reg("note_block", new class_2428(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 DAYLIGHT_DETECTOR = reg("daylight_detector", new class_2309(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 CAKE = reg("cake", new class_2272(of(class_2498.WOOL, class_3620.CLEAR)));
    public static final class_5544 CANDLE = reg("candle", new class_5544(of(class_2498.CANDLE, class_3620.WHITE)));
    public static final class_2248 CANDLE_CAKE = reg("candle_cake", new class_5545(CANDLE, of(class_2498.WOOL, class_3620.CLEAR)));
    public static final class_2248 CAMPFIRE = reg("campfire", new class_3922(of(class_2498.WOOD, class_3620.WOOD)));
    public static final class_2248 RESPAWN_ANCHOR = reg("respawn_anchor", new class_4969(of(class_2498.STONE, class_3620.STONE)));
    public static final class_2248 RED_BED = reg("red_bed", new class_2244(of(class_2498.WOOD, class_3620.RED)));
    public static final class_2248 SUNFLOWER = reg("sunflower", new class_2320(of(class_2498.GRASS, class_3620.GRASS)));
    public static final class_2248 RAIL = reg("rail", new class_2241(of(class_2498.METAL, class_3620.CLEAR)));
    public static final class_2248 TORCH = reg("torch", new Torch(of(class_2498.WOOD, class_3620.CLEAR)));
    public static final class_2248 SNOW = reg("snow", new Snow(of(class_2498.SNOW, class_3620.WHITE)));
    public static final class_2248 WATER = reg("water", new class_2404(true, of(class_2498.STONE, class_3620.WATER)));
    public static final class_2248 LAVA = reg("lava", new class_2404(false, of(class_2498.STONE, class_3620.ORANGE).light(15)));
    public static final class_2248 field_10087 = reg("white_stained_glass", new class_2248(of(class_2498.GLASS, class_3620.WHITE).clear()));

    /** Parses "id[prop=value,...]" (the "minecraft:" prefix optional). */
    public static class_2680 parse(String text) {
        int open = text.indexOf('[');
        String id = open < 0 ? text : text.substring(0, open);
        class_2248 block = class_7923.field_41175.method_10223(class_2960.method_92004(id));
        if (block == null) throw new IllegalArgumentException("Unknown block: " + id);
        class_2680 state = block.method_9564();
        if (open < 0) return state;
        for (String pair : text.substring(open + 1, text.lastIndexOf(']')).split(",")) {
            if (pair.isBlank()) continue;
            String[] kv = pair.split("=", 2);
            state = with(state, kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
        }
        return state;
    }
    static class_2680 with(class_2680 state, String name, String value) {
        for (class_2769<?> p : state.method_28501())
            if (p.method_11899().equals(name)) {
                class_2680 out = class_9275.set(state, p, value);
                if (out == state && !class_2680.name(p, state.method_11654(p)).equals(value)) throw new IllegalArgumentException("Bad value " + value + " for " + name);
                return out;
            }
        throw new IllegalArgumentException("Unknown property " + name + " of " + state.method_26204().id);
    }

    /** Log-like block with an axis. */
    static class Pillar extends class_2248 {
        static final class_2769<class_2350.class_2351> AXIS = class_2769.of("axis", class_2350.class_2351.values());
        Pillar(Settings s) { super(s, AXIS); setDefault(method_9564().method_11657(AXIS, class_2350.class_2351.field_11052)); }
        @Override public class_2680 method_99900(class_1750 ctx) { return method_9564().method_11657(AXIS, ctx.method_99401().method_10166()); }
        @Override protected class_2680 rotate(class_2680 s, class_2470 r) {
            class_2350.class_2351 a = s.method_11654(AXIS);
            return r.ordinal() % 2 == 1 && a.method_10179() ? s.method_11657(AXIS, a == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048) : s;
        }
    }

    /** Fence: connects to fences, gates across it and full solid blocks. */
    static class Fence extends class_2248 implements class_3737 {
        Fence(Settings s) {
            super(s.clear(), class_2741.SIDES.get(class_2350.NORTH), class_2741.SIDES.get(class_2350.EAST), class_2741.SIDES.get(class_2350.SOUTH),
                    class_2741.SIDES.get(class_2350.WEST), class_2741.field_12508);
        }
        static boolean connects(class_2680 n, class_2350 dir) {
            return n.method_26204() instanceof Fence || n.isOpaqueFullCube()
                    || n.method_26204() instanceof class_2349 && n.method_11654(class_2349.field_11177).method_10166() == dir.clockwise().method_10166();
        }
        @Override public class_2680 method_99900(class_1750 ctx) {
            class_2680 s = super.method_99900(ctx);
            for (class_2350 d : class_2350.class_2353.field_11062)
                s = s.method_11657(class_2741.SIDES.get(d), connects(ctx.method_8045().method_8320(ctx.method_8037().method_10093(d)), d));
            return s;
        }
        @Override protected class_2680 neighborUpdate(class_2680 state, class_1922 world, class_2338 pos, class_2350 dir, class_2338 npos, class_2680 neighbor) {
            return dir.method_10166().method_10179() ? state.method_11657(class_2741.SIDES.get(dir), connects(neighbor, dir)) : state;
        }
        static final java.util.Map<class_2350, class_265> ARMS = java.util.Map.of(class_2350.NORTH, class_259.px(7, 6, 0, 9, 15, 8),
                class_2350.SOUTH, class_259.px(7, 6, 8, 9, 15, 16), class_2350.WEST, class_259.px(0, 6, 7, 8, 15, 9), class_2350.EAST, class_259.px(8, 6, 7, 16, 15, 9));
        /**
         * One shape serves for both outline and collision here. Minecraft's fence collides up to
         * one and a half blocks high, so it cannot be jumped over.
         */
        @Override protected class_265 shape(class_2680 state) {
            class_265 out = class_259.px(6, 0, 6, 10, 16, 10);
            for (class_2350 d : class_2350.class_2353.field_11062) if (state.method_11654(class_2741.SIDES.get(d))) out = class_259.union(out, ARMS.get(d));
            return out;
        }
    }

    /** Slab: bottom, top, or double when a second one is placed into it. */
    static class Slab extends class_2248 implements class_3737 {
        Slab(Settings s) { super(s, class_2741.field_12485, class_2741.field_12508); setDefault(method_9564().method_11657(class_2741.field_12485, class_2771.BOTTOM)); }
        @Override public class_2680 method_99900(class_1750 ctx) {
            class_2680 here = ctx.method_8045().method_8320(ctx.method_8037());
            if (here.method_27852(this)) return here.method_11657(class_2741.field_12485, class_2771.field_12682).method_11657(class_2741.field_12508, false);
            class_2350 side = ctx.method_99401();
            boolean top = side == class_2350.field_11033 || side != class_2350.field_11036 && ctx.method_99402().field_1351 - ctx.method_8037().method_10264() > .5;
            return super.method_99900(ctx).method_11657(class_2741.field_12485, top ? class_2771.TOP : class_2771.BOTTOM);
        }
        /**
         * Merges only when the clicked face is the slab's open face, the top of a bottom slab or
         * the bottom of a top slab. Minecraft also merges when a side face is clicked in the empty
         * half, and always when the slab is not the clicked block.
         */
        @Override protected boolean canReplace(class_2680 state, class_1750 ctx) {
            class_2771 type = state.method_11654(class_2741.field_12485);
            return ctx.method_8041().method_7909() == method_8389() && type != class_2771.field_12682
                    && ctx.method_99401() == (type == class_2771.BOTTOM ? class_2350.field_11036 : class_2350.field_11033);
        }
        @Override protected class_265 shape(class_2680 state) {
            class_2771 t = state.method_11654(class_2741.field_12485);
            return t == class_2771.field_12682 ? class_259.method_1077() : t == class_2771.TOP ? class_259.px(0, 8, 0, 16, 16, 16) : class_259.px(0, 0, 0, 16, 8, 16);
        }
    }

    /** Stairs: facing the player, upside down when placed against a ceiling or high on a wall. */
    static class Stairs extends class_2248 implements class_3737 {
        /**
         * Minecraft's stairs have a shape property, so stairs placed side by side there form inner
         * or outer corners; here they never do.
         */
        Stairs(Settings s) { super(s, class_2741.FACING, class_2741.HALF, class_2741.field_12508); setDefault(method_9564().method_11657(class_2741.HALF, class_2741.Half.BOTTOM)); }
        @Override public class_2680 method_99900(class_1750 ctx) {
            class_2350 side = ctx.method_99401();
            boolean top = side == class_2350.field_11033 || side != class_2350.field_11036 && ctx.method_99402().field_1351 - ctx.method_8037().method_10264() > .5;
            return super.method_99900(ctx).method_11657(class_2741.FACING, ctx.method_99404()).method_11657(class_2741.HALF, top ? class_2741.Half.TOP : class_2741.Half.BOTTOM);
        }
        @Override protected class_265 shape(class_2680 state) {
            boolean top = state.method_11654(class_2741.HALF) == class_2741.Half.TOP;
            class_2350 f = state.method_11654(class_2741.FACING);
            double x1 = f == class_2350.EAST ? 8 : 0, x2 = f == class_2350.WEST ? 8 : 16, z1 = f == class_2350.SOUTH ? 8 : 0, z2 = f == class_2350.NORTH ? 8 : 16;
            return class_259.union(top ? class_259.px(0, 8, 0, 16, 16, 16) : class_259.px(0, 0, 0, 16, 8, 16), class_259.px(x1, top ? 0 : 8, z1, x2, top ? 8 : 16, z2));
        }
    }

    /** Torch: stands on a solid block and goes when it is removed. */
    static class Torch extends class_2248 {
        Torch(Settings s) { super(s.shape(class_259.px(6, 0, 6, 10, 10, 10)).noCollision().light(14)); }
        /**
         * Needs a full collidable cube below, while Minecraft needs only a top face that covers
         * the centre, so its torches also stand on fences and walls. A side click here gives a
         * standing torch or none, where Minecraft would place a wall torch.
         */
        @Override public class_2680 method_99900(class_1750 ctx) { return sturdy(ctx.method_8045().method_8320(ctx.method_8037().method_10074())) ? method_9564() : null; }
        @Override protected class_2680 neighborUpdate(class_2680 state, class_1922 world, class_2338 pos, class_2350 dir, class_2338 npos, class_2680 neighbor) {
            return dir == class_2350.field_11033 && !sturdy(neighbor) ? field_10124.method_9564() : state;
        }
    }

    /** Standing sign with sixteen rotations and a sign block entity. */
    static class Sign extends class_2248 implements class_2343, class_3737 {
        static final class_2758 ROTATION = new class_2758("rotation", 0, 15);
        Sign(Settings s) { super(s.shape(class_259.px(4, 0, 4, 12, 16, 12)).noCollision(), ROTATION, class_2741.field_12508); }
        @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2625(pos, state); }
        @Override public class_2680 method_99900(class_1750 ctx) {
            float yaw = ctx.method_99405().method_36454();
            return super.method_99900(ctx).method_11657(ROTATION, (int) Math.floor((yaw + 180.0F) * 16.0F / 360.0F + 0.5) & 15);
        }
        @Override protected class_2680 rotate(class_2680 s, class_2470 r) { return s.method_11657(ROTATION, s.method_11654(ROTATION) + 4 * r.ordinal() & 15); }
        @Override protected class_2680 mirror(class_2680 s, class_2415 m) {
            int r = s.method_11654(ROTATION);
            return s.method_11657(ROTATION, m == class_2415.field_11301 ? 16 - r & 15 : m == class_2415.field_11300 ? 8 - r & 15 : r);
        }
    }

    /** Barrel: a 27-slot container facing the clicked side. */
    static class Barrel extends class_2248 implements class_2343 {
        Barrel(Settings s) { super(s, class_2741.FACING6, class_2741.field_12537); }
        /**
         * Faces the clicked side, while Minecraft's barrel faces opposite the way the player
         * looks. For example, clicking the side of a block while looking down gives a barrel
         * facing up there.
         */
        @Override public class_2680 method_99900(class_1750 ctx) { return method_9564().method_11657(class_2741.FACING6, ctx.method_99401()); }
        @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2586.Container(class_2586.BARREL, pos, state, 27); }
    }

    /** Snow: one to eight layers, one more per placement into it. */
    static class Snow extends class_2248 {
        Snow(Settings s) { super(s.clear(), class_2741.field_12536); }
        @Override public class_2680 method_99900(class_1750 ctx) {
            class_2680 here = ctx.method_8045().method_8320(ctx.method_8037());
            return here.method_27852(this) ? here.method_28493(class_2741.field_12536) : method_9564();
        }
        /**
         * Here only a snow item adds a layer, and from any face. In Minecraft any block can
         * replace a single layer, and adding a layer to clicked snow needs its top face.
         */
        @Override protected boolean canReplace(class_2680 state, class_1750 ctx) { return ctx.method_8041().method_7909() == method_8389() && state.method_11654(class_2741.field_12536) < 8; }
        /**
         * Minecraft's collision is one layer lower than this outline, so a single layer has no
         * collision there.
         */
        @Override protected class_265 shape(class_2680 state) { return class_259.px(0, 0, 0, 16, 2 * state.method_11654(class_2741.field_12536), 16); }
    }
}
