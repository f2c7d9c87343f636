/*
 * Places client-side preview mobs from spawn items and makes them wander each tick while preview
 * mode is active. place builds the mob and accepts it only if the spot is free of blocks and of
 * other previews. tick then moves every preview mob through advance, which runs its own collision
 * against block shapes. In those shapes, preview blocks take priority over real ones. Per-mob
 * wander state lives in MOTIONS, keyed by object identity, and is dropped once a mob leaves the
 * PhantomDecorations snapshot.
 */
package dev.obtevik.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1480;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_247;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_3730;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public final class PhantomMobs {
    /**
     * Identity keys mean two equal-but-distinct mob objects never share wander state.
     */
    private static final Map<class_1308, Motion> MOTIONS = new IdentityHashMap<>();

    private PhantomMobs() {
    }

    public static void clear() {
        MOTIONS.clear();
    }

    public static class_1308 create(class_1937 level, class_1299<?> type, class_243 position, float yaw) {
        class_1297 created = type.method_5883(level, class_3730.field_16465);
        // Any created entity that is not a class_1308 yields null and is never registered.
        if (!(created instanceof class_1308 mob)) return null;
        mob.method_60949(position, yaw, 0f);
        mob.method_5977(true);
        mob.method_5952(false);
        mob.field_6220 = yaw;
        mob.field_6283 = yaw;
        mob.field_6259 = yaw;
        mob.field_6241 = yaw;
        PhantomDecorations.initialize(mob);
        return mob;
    }

    public static void place(class_310 client, class_1799 stack, class_3965 hit) {
        // The stack's item must be a class_1826, or the cast throws.
        class_1299<?> type = ((class_1826) stack.method_7909()).method_8015(stack);
        if (type == null) return;
        class_2338 clicked = hit.method_17777();
        class_2338 pos = clicked.method_10093(hit.method_17780());
        // On the field_11036 face the mob stands at the exact hit height. On any other face it
        // stands at the bottom of the neighbouring block.
        double y = hit.method_17780() == class_2350.field_11036
                ? hit.method_17784().field_1351 : pos.method_10264();
        class_1308 mob = create(client.field_1687, type,
                new class_243(pos.method_10263() + .5, y, pos.method_10260() + .5), client.field_1724.method_36454());
        if (mob == null || !clearAt(client.field_1687, mob, mob.method_5829())) return;
        // The mob is rejected when any existing preview's box tests true with method_994 against
        // the new mob's box.
        if (PhantomDecorations.snapshot().stream().anyMatch(preview ->
                preview.entity().method_5829().method_994(mob.method_5829()))) return;
        PhantomDecorations.addMob(mob, stack);
    }

    public static void tick(class_310 client) {
        var previews = PhantomDecorations.snapshot();
        var current = Collections.newSetFromMap(new IdentityHashMap<class_1308, Boolean>());
        for (var preview : previews)
            if (preview.entity() instanceof class_1308 mob) current.add(mob);
        // Pruning runs before the early return, so wander state of removed previews is dropped
        // even while movement is paused.
        MOTIONS.keySet().retainAll(current);

        if (client.field_1687 == null || !PhantomMode.isActive() || client.field_1755 != null || client.method_1493())
            return;
        for (class_1308 mob : current) advance(mob, true);
    }

    public static void advance(class_1308 mob, boolean chunkVisible) {
        if (!chunkVisible) return;
        class_1937 level = mob.method_73183();
        if (!level.method_22340(mob.method_24515())) return;
        // Created on first move, so a mob's heading starts from its own yaw.
        Motion motion = MOTIONS.computeIfAbsent(mob, Motion::new);
        // method_22862 runs first; then the current rotations are copied into the previous-value
        // fields, before this tick changes them.
        mob.method_22862();
        mob.field_6220 = mob.field_6283;
        mob.field_6259 = mob.field_6241;
        // When the countdown runs out, a new heading is picked. For example, nextInt giving 25
        // sets turn to 65 ticks, and yaw shifts by a value in [-60, 60).
        if (motion.turn-- <= 0) {
            motion.turn = 40 + motion.random.nextInt(80);
            motion.yaw += motion.random.nextFloat() * 120f - 60f;
        }
        boolean flying = flying(mob);
        boolean aquatic = mob instanceof class_1480;
        // An aquatic mob outside field_15517 fluid does not move; only its animation input and
        // tick count advance.
        if (aquatic && !level.method_8316(mob.method_24515()).method_15767(class_3486.field_15517)) {
            mob.field_42108.method_48568(0f, .4f, 1f);
            mob.field_6012++;
            return;
        }
        double rad = Math.toRadians(motion.yaw);
        double speed = .045;
        // For yaw 90 degrees, dx = -0.045 and dz is about 0.
        double dx = -Math.sin(rad) * speed;
        double dz = Math.cos(rad) * speed;
        // Flying and aquatic mobs bob by at most 0.015 per tick, phased by entity id mod 37. Other
        // mobs gain 0.08 of downward speed per tick, capped at -0.5: 0, -0.08, ... -0.48, then
        // -0.5 on the seventh tick.
        motion.fall = flying || aquatic ? Math.sin((mob.field_6012 + mob.method_5628() % 37) * .06) * .015
                : Math.max(-.5, motion.fall - .08);
        class_243 requested = new class_243(dx, motion.fall, dz);
        class_243 moved = clip(level, mob, requested);
        // Null means the area could not be read; the mob stays put and turn=0 forces a new heading
        // next tick.
        if (moved == null) {
            motion.turn = 0;
            return;
        }
        boolean horizontalBlocked = Math.abs(moved.field_1352 - dx) > 1.0E-5
                || Math.abs(moved.field_1350 - dz) > 1.0E-5;
        // A clipped x or z turns the mob 100 degrees and holds that heading for 20 ticks.
        if (horizontalBlocked) {
            motion.yaw += 100f;
            motion.turn = 20;
        }
        boolean vertical = requested.field_1351 < 0
                && Math.abs(moved.field_1351 - requested.field_1351) > 1.0E-5;
        // A clipped fall means the mob landed. If it was also blocked sideways, it gets 0.32
        // upward speed to hop; otherwise the fall resets. A clipped upward move also zeroes fall,
        // but does not count as landing.
        if (vertical) motion.fall = horizontalBlocked ? .32 : 0;
        else if (Math.abs(moved.field_1351 - requested.field_1351) > 1.0E-5) motion.fall = 0;
        mob.method_33574(mob.method_73189().method_1019(moved));
        mob.method_24830(vertical);
        mob.method_18799(moved);
        mob.method_36456(motion.yaw);
        mob.field_6283 = motion.yaw;
        mob.field_6241 = motion.yaw;
        // Walk animation strength is the moved vector's length times four, capped at 1; a length
        // of 0.045 gives 0.18.
        mob.field_42108.method_48568((float) Math.min(1, moved.method_37267() * 4), .4f, 1f);
        mob.field_6012++;
    }

    private static boolean flying(class_1308 mob) {
        class_1299<?> t = mob.method_5864();
        // These eight entity types bob instead of falling.
        return t == class_1299.field_6108 || t == class_1299.field_20346 || t == class_1299.field_38384
                || t == class_1299.field_6107 || t == class_1299.field_6078 || t == class_1299.field_6059
                || t == class_1299.field_6099 || t == class_1299.field_59668;
    }

    public static boolean clearAt(class_1937 level, class_1308 mob, class_238 box) {
        List<class_265> shapes = shapes(level, mob, box);
        // An unreadable area counts as not clear.
        if (shapes == null) return false;
        class_265 subject = class_259.method_1078(box.method_1011(1.0E-4));
        return shapes.stream()
                .noneMatch(shape -> class_259.method_1074(subject, shape, class_247.field_16896));
    }

    private static class_243 clip(class_1937 level, class_1308 mob, class_243 velocity) {
        class_238 box = mob.method_5829();
        // Shapes are gathered for the box extended by the velocity and grown by 1.0E-3, which
        // covers the whole swept path.
        List<class_265> shapes = shapes(level, mob, box.method_18804(velocity).method_1014(1.0E-3));
        if (shapes == null) return null;
        // Axes are resolved in the order y, x, z, each on the box already moved along the previous
        // axes; changing the order changes where a mob ends up at corners.
        double y = class_259.method_1085(class_2350.class_2351.field_11052, box, shapes, velocity.field_1351);
        box = box.method_989(0, y, 0);
        double x = class_259.method_1085(class_2350.class_2351.field_11048, box, shapes, velocity.field_1352);
        box = box.method_989(x, 0, 0);
        double z = class_259.method_1085(class_2350.class_2351.field_11051, box, shapes, velocity.field_1350);
        return new class_243(x, y, z);
    }

    private static List<class_265> shapes(class_1937 level, class_1308 mob, class_238 box) {
        List<class_265> result = new ArrayList<>();
        // Boxes below the world's minimum height, or above its maximum plus one, are treated as
        // unreadable.
        if (box.field_1322 < level.method_31607() || box.field_1325 > level.method_31600() + 1) return null;
        try (PhantomWorld ignored = PhantomWorld.read(level)) {
            // Scans every block position from the floored minimum corner to the floored maximum
            // corner, both inclusive.
            for (class_2338 pos : class_2338.method_10094(class_3532.method_15357(box.field_1323),
                    class_3532.method_15357(box.field_1322), class_3532.method_15357(box.field_1321),
                    class_3532.method_15357(box.field_1320), class_3532.method_15357(box.field_1325),
                    class_3532.method_15357(box.field_1324))) {
                // A single block that fails the loaded or method_8621 check makes the whole query
                // null, so the mob never moves into unknown terrain.
                if (!level.method_22340(pos) || !level.method_8621().method_11952(pos)) return null;
                // A preview block at this position replaces the real block for collision.
                class_2680 state = PhantomBlocks.visible(pos);
                if (state == null) state = level.method_8320(pos);
                class_265 shape = state.method_26194(level, pos, class_3726.method_16195(mob));
                if (!shape.method_1110()) result.add(shape.method_1096(pos.method_10263(),
                        pos.method_10264(), pos.method_10260()));
            }
        }
        return result;
    }

    @Environment(EnvType.CLIENT)
    private static final class Motion {
        final Random random;
        int turn;
        float yaw;
        double fall;

        Motion(class_1308 mob) {
            // Seeding from the UUID gives a mob the same random sequence each time its Motion is
            // recreated.
            random = new Random(mob.method_5667().getLeastSignificantBits());
            yaw = mob.method_36454();
        }
    }
}
