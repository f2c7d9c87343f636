/*
 * Turns a block item use into phantom blocks. place builds the item's placement context and state,
 * expands it into all its parts, checks every part against the level and the real blocks, then
 * writes the parts to PhantomBlocks. refresh then runs neighbour shape updates breadth-first over
 * the phantom blocks around the changed positions, so connected blocks such as rails adjust.
 * NO_TICKS lets those updates run without queueing scheduled ticks. Level reads happen inside
 * PhantomWorld scopes opened with try-with-resources, which close on every return path.
 */
package dev.obtevik.client;

import dev.obtevik.mixin.client.BlockItemAccessor;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10225;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1953;
import net.minecraft.class_2241;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2320;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2452;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2756;
import net.minecraft.class_3419;
import net.minecraft.class_3611;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_6754;
import net.minecraft.class_6756;
import net.minecraft.class_6760;
import net.minecraft.class_9275;
import net.minecraft.class_9334;

/**
 * Places blocks into the phantom draft instead of the real world.
 */
@Environment(EnvType.CLIENT)
public final class PhantomPlacement {
    /** Creates scheduled ticks without ever queueing them. */
    private static final class_10225 NO_TICKS = new class_10225() {
        // Builds the tick object with sub-order 0 and returns it without storing it anywhere.
        @Override public <T> class_6760<T> method_39284(class_2338 position, T type,
                int delay, class_1953 priority) {
            return new class_6760<>(type, position, delay, priority, 0L);
        }
        @Override public <T> class_6760<T> method_39283(class_2338 position, T type,
                int delay) {
            // Defaults the priority to class_1953.field_9314 and delegates to the four-argument
            // form.
            return method_39284(position, type, delay, class_1953.field_9314);
        }
        @Override public class_6756<class_2248> method_8397() {
            return class_6754.method_39362();
        }
        @Override public class_6756<class_3611> method_8405() {
            return class_6754.method_39362();
        }
    };

    private PhantomPlacement() {
    }

    /**
     * Places the item's block and its other parts as phantom blocks, returning
     * whether anything was placed.
     */
    public static boolean place(class_1747 item, class_1750 original) {
        class_1937 level = original.method_8045();
        // The scope stays open for the whole method and closes even on the early returns.
        try (PhantomWorld ignored = PhantomWorld.read(level)) {
            if (!original.method_7716()) return false;
            class_1750 context = item.method_16356(original);
            // method_16356 may return null or a context that can no longer place; both abort
            // before anything is written.
            if (context == null || !context.method_7716()) {
                return false;
            }

            class_2680 state = ((BlockItemAccessor) item).obteVik$getPlacementState(context);
            if (state == null) return false;
            class_1799 stack = context.method_8041();
            // The stack's field_49623 component, defaulting to class_9275.field_49284, is applied
            // before the parts are derived, so every part is built from the adjusted state.
            state = stack.method_58695(class_9334.field_49623,
                    class_9275.field_49284).method_57415(state);
            class_2338 primary = context.method_8037();
            Map<class_2338, class_2680> parts = parts(level, primary, state);
            // Validate every part before committing the first one.
            for (class_2338 target : parts.keySet()) {
                // Any rejected position aborts before PhantomBlocks is touched, so a door never
                // gets a lower half without its upper half.
                if (!level.method_24794(target)) return false;
            }
            // Each part needs a replaceable real block; parts other than the
            // primary must also not overwrite a non-replaceable phantom block.
            for (Map.Entry<class_2338, class_2680> part : parts.entrySet()) {
                class_2338 target = part.getKey();
                class_2680 ghost = PhantomBlocks.get(target);
                class_2680 real;
                // Only this one lookup runs inside the read(null) scope, which closes before the
                // checks below.
                try (PhantomWorld ignoredReal = PhantomWorld.read(null)) {
                    real = level.method_8320(target);
                }
                if (!real.method_45474()) return false;
                // The primary may replace any phantom block already there; the other parts may
                // only replace phantom blocks that are themselves replaceable.
                if (!target.equals(primary) && ghost != null
                        && !ghost.method_45474()) return false;
            }

            // Writes in insertion order, primary first, then passes every part position to refresh
            // so the surrounding blocks adjust to the new ones.
            parts.forEach(PhantomBlocks::put);
            refresh(level, parts.keySet());
            // refresh removes the primary if its neighbour update produced an air state. In that
            // case there is no fast-place notice and no sound, though place still returns true.
            if (PhantomBlocks.get(primary) != null) PhantomFastPlace.placed(primary);
            // Play the place sound locally at the primary position.
            if (level instanceof class_638 clientLevel && PhantomBlocks.get(primary) != null) {
                class_2498 soundType = state.method_26231();
                // Volume is (volume + 1) / 2 and pitch is pitch * 0.8 of the state's sound type,
                // so a type with 1.0 and 1.0 plays at 1.0 and 0.8.
                clientLevel.method_8486(primary.method_10263() + 0.5,
                        primary.method_10264() + 0.5, primary.method_10260() + 0.5,
                        ((BlockItemAccessor) item).obteVik$getPlaceSound(state),
                        class_3419.field_15245,
                        (soundType.method_10597() + 1.0F) / 2.0F,
                        soundType.method_10599() * 0.8F, false);
            }
            return true;
        }
    }

    /**
     * Returns the placed block and the other halves of doors, tall plants and
     * beds.
     */
    public static Map<class_2338, class_2680> parts(class_1937 level, class_2338 primary,
                                               class_2680 state) {
        // Insertion order keeps the primary as the first entry.
        Map<class_2338, class_2680> result = new LinkedHashMap<>();
        result.put(primary.method_10062(), state);
        if (state.method_26204() instanceof class_2323) {
            class_2338 upper = primary.method_10084();
            // A door's upper half goes directly above, with only its half property changed.
            result.put(upper,
                    state.method_11657(class_2323.field_10946, class_2756.field_12609));
        } else if (state.method_26204() instanceof class_2320) {
            class_2338 upper = primary.method_10084();
            class_2680 upperState =
                    state.method_11657(class_2320.field_10929, class_2756.field_12609);
            // Tall plants build their upper state the same way but pass it through
            // class_2320.method_37458, with the level and upper position, before storing it.
            result.put(upper, class_2320.method_37458(level, upper, upperState));
        } else if (state.method_26204() instanceof class_2244) {
            class_2350 facing = state.method_11654(class_2244.field_11177);
            // A bed's head is one block from the primary in the facing direction, with its part
            // property changed.
            class_2338 head = primary.method_10093(facing);
            result.put(head, state.method_11657(class_2244.field_9967,
                    class_2742.field_12560));
        }
        // Any other block yields a single-entry map.
        return result;
    }

    /** Local block-update propagation for arbitrary multiple neighbour changes. */
    public static void refresh(class_1937 level, Set<class_2338> changed) {
        try (PhantomWorld ignored = PhantomWorld.readDraft(level)) {
            ArrayDeque<class_2338> queue = new ArrayDeque<>();
            Set<class_2338> queued = new HashSet<>();
            // Seeds the queue with every changed position and its surroundings. queued mirrors the
            // queue, so a position is never waiting twice.
            for (class_2338 position : changed) enqueueAround(position, queue, queued);
            // A fixed seed makes repeated refreshes of the same blocks produce the same updates.
            class_5819 random = class_5819.method_43049(0L);
            // Caps the work at 16,384 dequeues, so states that keep changing each other stop
            // instead of looping forever. Any positions still queued at that point are dropped.
            int steps = 16_384;
            while (!queue.isEmpty() && steps-- > 0) {
                class_2338 position = queue.removeFirst();
                // Removing the position from queued lets it be queued again if a later neighbour
                // change reaches it.
                queued.remove(position);
                class_2680 current = PhantomBlocks.get(position);
                // Positions without a phantom block only serve as neighbours and are never
                // updated.
                if (current == null) continue;
                class_2680 updated = current;
                for (class_2350 direction : class_2350.values()) {
                    class_2338 neighbour = position.method_10093(direction);
                    // The six directions are applied in turn, each starting from the previous
                    // result. NO_TICKS absorbs any ticks the update asks for.
                    updated = updated.method_26191(level, NO_TICKS, position,
                            direction, neighbour, level.method_8320(neighbour), random);
                }
                if (updated.method_26204() instanceof class_2241 rail) {
                    // Rails get an extra pass through class_2452, using the level's method_49803
                    // at the position and their current shape property. The result replaces
                    // updated.
                    updated = new class_2452(level, position, updated).method_10459(
                            level.method_49803(position), true,
                            updated.method_11654(rail.method_9474())).method_10462();
                }
                // Block states are shared instances, so identity equality means no neighbour
                // changed anything and nothing more is queued.
                if (updated == current) continue;
                // An air result deletes the phantom block instead of storing air. Either kind of
                // change re-enqueues the position's surroundings so the effect spreads.
                if (updated.method_26215()) PhantomBlocks.remove(position);
                else PhantomBlocks.put(position, updated);
                enqueueAround(position, queue, queued);
            }
        }
    }

    private static void enqueueAround(class_2338 position, ArrayDeque<class_2338> queue,
                                      Set<class_2338> queued) {
        if (queued.add(position)) queue.add(position);
        for (class_2350 direction : class_2350.values()) {
            class_2338 offset = position.method_10093(direction);
            if (queued.add(offset)) queue.add(offset);
            // Besides the position and its six neighbours, each horizontal neighbour adds the
            // blocks above and below it, giving up to 15 positions per call.
            if (direction.method_10166().method_10179()) {
                if (queued.add(offset.method_10084())) queue.add(offset.method_10084());
                if (queued.add(offset.method_10074())) queue.add(offset.method_10074());
            }
        }
    }
}
