package dev.obtevik.client;

import dev.obtevik.mixin.client.ButtonDurationAccessor;
import dev.obtevik.mixin.client.GateTypeAccessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1263;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2269;
import net.minecraft.class_2272;
import net.minecraft.class_2286;
import net.minecraft.class_2309;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2350;
import net.minecraft.class_2401;
import net.minecraft.class_2428;
import net.minecraft.class_2462;
import net.minecraft.class_2533;
import net.minecraft.class_2586;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_2766;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3489;
import net.minecraft.class_3922;
import net.minecraft.class_3965;
import net.minecraft.class_4719;
import net.minecraft.class_4969;
import net.minecraft.class_5540;
import net.minecraft.class_638;
import net.minecraft.class_8177;

/** Right-click use on phantom blocks, plus button-timer ticking. */
@Environment(EnvType.CLIENT)
public final class PhantomUse {
    /**
     * The pressed state is kept so tick() can tell by reference whether this state is still the
     * one stored at the position. The tick count is how many tick() calls remain before release.
     */
    @Environment(EnvType.CLIENT)
    private record Press(class_2680 pressed, int ticks) {}

    /**
     * One timer per position. A later press at the same position replaces the earlier timer.
     */
    private static final Map<class_2338, Press> buttons = new HashMap<>();

    private PhantomUse() {}

    /**
     * Drops every pending timer. Buttons stored as pressed stay pressed, because nothing will
     * release them afterwards.
     */
    public static void reset() {
        buttons.clear();
    }

    /** The held item, falling back to the offhand when the main hand is empty. */
    public static class_1799 held(class_310 mc) {
        class_1799 main = mc.field_1724.method_6047();
        return main.method_7960() ? mc.field_1724.method_6079() : main;
    }

    /** Opening the inspector rather than editing: true when the held item
     *  neither places a block nor applies a decoration. */
    public static boolean inspectHeld(class_1799 held) {
        return !(held.method_7909() instanceof class_1747)
                && !PhantomDecorations.supports(held.method_7909());
    }

    /**
     * Vanilla's next toggle state for {@code state} as the player faces
     * {@code yaw}.
     */
    public static class_2680 next(class_2680 state, float yaw) {
        class_2248 block = state.method_26204();
        if (state.method_28498(class_2741.field_12537)) { // doors, trapdoors, fence gates
            class_2680 next = state.method_28493(class_2741.field_12537);
            // A gate being opened turns around when it faces opposite to the player's yaw
            // direction, so it ends up facing the same way as the player.
            if (block instanceof class_2349
                    && next.method_11654(class_2349.field_11026)
                    && state.method_11654(class_2349.field_11177) == class_2350.method_10150(yaw).method_10153()) {
                next = next.method_11657(class_2349.field_11177,
                        state.method_11654(class_2349.field_11177).method_10153());
            }
            return next;
        }
        if (block instanceof class_2401) return state.method_28493(class_2401.field_11265);
        if (block instanceof class_2269) return state.method_11657(class_2269.field_10729, true);
        if (block instanceof class_2462) return state.method_28493(class_2462.field_11451);
        if (block instanceof class_2286) return state.method_28493(class_2286.field_10789);
        if (block instanceof class_2428)
            return state.method_28493(class_2428.field_11324);
        if (block instanceof class_2309)
            return state.method_28493(class_2309.field_10899);
        if (block instanceof class_2272) {
            // Each use adds one bite. At 6 the result is the default state of field_10124 rather
            // than 7.
            int bites = state.method_11654(class_2272.field_10739);
            return bites == 6
                    ? class_2246.field_10124.method_9564()
                    : state.method_11657(class_2272.field_10739, bites + 1);
        }
        // Unrecognised blocks return the same object, which use() reads as "no toggle".
        return state;
    }

    /** An explicit state edit: store it and refresh the neighbourhood. */
    public static void set(class_1937 level, class_2338 pos, class_2680 after) {
        class_2680 before = PhantomBlocks.get(pos);
        // Cells without a stored phantom are left alone, and no refresh runs for them.
        if (before == null) return; // not placed
        if (after.method_26215()) {
            PhantomBlocks.remove(pos); // air is just absent, like the world
        } else {
            PhantomBlocks.put(pos, after);
        }
        // A click hits only one half of a door; mirror the edit to the partner.
        if (before.method_26204() instanceof class_2323 && before.method_26204() == after.method_26204()) {
            // The partner half is one below when field_10946 is field_12609, and one above
            // otherwise.
            class_2338 other = before.method_11654(class_2323.field_10946) == class_2756.field_12609
                    ? pos.method_10074() : pos.method_10084();
            class_2680 partner = PhantomBlocks.get(other);
            // Only a partner of the same block is rewritten, and it keeps its own field_10946
            // value.
            if (partner != null && partner.method_26204() == before.method_26204()) {
                PhantomBlocks.put(other, after.method_11657(class_2323.field_10946,
                        partner.method_11654(class_2323.field_10946)));
            }
        }
        PhantomPlacement.refresh(level, Set.of(pos));
    }

    /**
     * Use on the phantom block under {@code hit}, if any. Returns whether the
     * interaction was handled; {@code false} lets the real click proceed.
     */
    public static boolean use(class_310 mc, class_3965 hit) {
        // Sneaking passes the click through to vanilla.
        if (mc.field_1724.method_5715()) return false;
        class_2338 pos = hit.method_17777();
        // Hidden phantoms count as absent, so the click falls through to vanilla.
        class_2680 state = PhantomBlocks.visible(pos);
        if (state == null) return false;
        class_1799 held = held(mc);

        // Item uses are handled by the shared behaviour dispatcher first.
        if (PhantomItemUse.apply(mc.field_1687, pos, held, hit.method_17780(),
                class_2350.method_10150(mc.field_1724.method_36454()))) {
            return true;
        }

        // The ordinary state toggle.
        class_2680 changed = next(state, mc.field_1724.method_36454());
        class_2586 entity = PhantomBlockEntities.get(mc.field_1687, pos, state);
        // Containers keep their state, so they reach the inspector checks below.
        if (entity instanceof class_1263) changed = state; // containers never toggle
        // Lit blocks: the igniting items light them unless waterlogged;
        // otherwise an empty hand (candles only) or a tagged item puts them out.
        if (state.method_28498(class_2741.field_12548)
                && (state.method_26204() instanceof class_5540
                || state.method_26204() instanceof class_3922)) {
            boolean igniter = held.method_31574(class_1802.field_8884) || held.method_31574(class_1802.field_8814);
            boolean waterlogged = state.method_28498(class_2741.field_12508)
                    && state.method_11654(class_2741.field_12508);
            // An igniter takes precedence. The else-if binds as (empty hand and class_5540) or
            // tagged item, so the tag applies to both block kinds.
            if (igniter && !waterlogged) {
                changed = state.method_11657(class_2741.field_12548, true);
            } else if (held.method_7960() && state.method_26204() instanceof class_5540
                    || held.method_31573(class_3489.field_42615)) {
                changed = state.method_11657(class_2741.field_12548, false);
            }
        }
        // Capped below 4, so a block already at 4 is left unchanged and goes on to the inspector
        // checks.
        if (state.method_26204() instanceof class_4969 && held.method_31574(class_1802.field_8801)
            && state.method_11654(class_4969.field_23153) < 4) {
            changed = state.method_28493(class_4969.field_23153); // add one charge
        }

        // Compared by reference: every path that leaves the block alone keeps the same object.
        if (changed != state) {
            set(mc.field_1687, pos, changed);
            play(mc.field_1687, pos, state, changed);
            if (state.method_26204() instanceof class_2269) {
                // Records the press timer for the button type, read back in tick().
                int duration = state.method_26204() instanceof ButtonDurationAccessor accessor
                        ? accessor.obteVik$pressTicks() : 20;
                buttons.put(pos.method_10062(), new Press(changed, duration));
            }
            return true;
        }

        // Buttons have nothing to inspect. Containers, signs and blocks with a
        // menu open the inspector, as does any item that neither places nor
        // decorates.
        if (state.method_26204() instanceof class_2269) return true;
        if (entity instanceof class_1263 || entity instanceof class_2625
                || state.method_26196(mc.field_1687, pos) != null
                || inspectHeld(held)) {
            mc.method_29970(new PhantomBlockScreen(mc.field_1687, pos, null));
            return true;
        }
        // Nothing handled the click, so vanilla proceeds.
        return false;
    }

    /** Counts down pressed buttons and releases them when their time runs out. */
    public static void tick(class_310 mc) {
        // Timers pause while phantom mode is off or there is no level, and resume later with their
        // remaining ticks.
        if (!PhantomMode.isActive() || mc.field_1687 == null) return;
        // Iterates over a copy, because the loop puts into and removes from the map.
        for (var entry : List.copyOf(buttons.entrySet())) {
            class_2338 pos = entry.getKey();
            Press press = entry.getValue();
            // Drop the timer once the pressed state has been replaced.
            if (PhantomBlocks.get(pos) != press.pressed()) {
                buttons.remove(pos);
            } else if (press.ticks() > 1) {
                buttons.put(pos, new Press(press.pressed(), press.ticks() - 1));
            } else {
                class_2680 released = press.pressed().method_11657(class_2269.field_10729, false);
                // Stored directly rather than through set(), so no refresh runs and no door
                // partner is mirrored.
                PhantomBlocks.put(pos, released);
                buttons.remove(pos);
                play(mc.field_1687, pos, press.pressed(), released);
            }
        }
    }

    /**
     * The vanilla toggle sound for the transition, played locally on the
     * client level.
     */
    private static void play(class_1937 level, class_2338 pos, class_2680 before, class_2680 after) {
        // Only a class_638 level plays sounds; any other level stays silent.
        if (!(level instanceof class_638 client)) return;
        class_3414 sound = null;
        class_2248 block = before.method_26204();
        // The block-set accessor is checked before the gate accessor, so a block carrying both
        // uses its block-set sounds.
        if (block instanceof BlockSetAccessor blockSet) {
            class_8177 type = blockSet.obteVik$blockSet();
            if (block instanceof class_2323) {
                sound = after.method_11654(class_2323.field_10945)
                        ? type.comp_1292() : type.comp_1291();
            } else if (block instanceof class_2533) {
                sound = after.method_11654(class_2533.field_11631)
                        ? type.comp_1294() : type.comp_1293();
            } else if (block instanceof class_2269) {
                sound = after.method_11654(class_2269.field_10729)
                        ? type.comp_1298() : type.comp_1297();
            }
        } else if (block instanceof GateTypeAccessor gate) {
            class_4719 type = gate.obteVik$woodType();
            sound = after.method_11654(class_2349.field_11026)
                    ? type.comp_1304() : type.comp_1303();
        } else if (block instanceof class_2401) {
            sound = class_3417.field_14962;
        } else if (block instanceof class_2286) {
            sound = class_3417.field_14762;
        } else if (block instanceof class_2428) {
            class_2766 instrument = after.method_11654(class_2428.field_11325);
            if (!instrument.method_47890()) {
                sound = instrument.method_11886().comp_349();
            }
        } else if (block instanceof class_2272) {
            sound = class_3417.field_20614.comp_349();
        }
        if (sound != null) {
            // Played from the block centre (x + 0.5 etc.) at volume 0.7. Pitch follows the note
            // value for class_2428 and is 1.0 otherwise.
            client.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5, sound, class_3419.field_15245, 0.7F,
                    block instanceof class_2428
                            ? class_2428.method_49818(after.method_11654(class_2428.field_11324)) : 1.0F, false);
        }
    }
}
