/*
 * Keeps two selection corners and a copied build root in static fields, and edits the draft by
 * round-tripping it through the build format of PhantomBuildSlots. An edit captures the whole
 * draft, splits it with part into the entries inside and outside the selection, rewrites the
 * chosen entries with a Transform, merges them back over the rest, and hands the result to decode
 * and apply. move and paste run that inside PhantomHistory.edit as one labelled step, while copy
 * only fills the clipboard. With no corners set the whole draft is the selection; exactly one
 * corner set makes move and copy fail.
 */
package dev.obtevik.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_6903;

/** Selection corners, the clipboard, and moving, rotating, mirroring and pasting builds. */
@Environment(EnvType.CLIENT)
public final class PhantomEdits {
    /**
     * Both null means no selection; exactly one null is an unfinished selection that part rejects.
     */
    private static class_2338 first, second;
    /**
     * A root of Blocks and Entities, held until reset() or the next copy; paste decodes it against
     * whichever world it is given.
     */
    private static class_2487 clipboard;

    private PhantomEdits() {
    }

    public static class_2338 first() { return first; }
    public static class_2338 second() { return second; }
    public static boolean hasSelection() { return first != null && second != null; }
    public static boolean hasClipboard() { return clipboard != null; }

    /**
     * Only corners 1 and 2 exist; any other number throws and leaves both corners unchanged.
     */
    public static void corner(int corner, class_2338 pos) {
        if (corner == 1) first = pos.method_10062();
        else if (corner == 2) second = pos.method_10062();
        else throw new IllegalArgumentException("Corner must be 1 or 2.");
    }

    public static void clearSelection() { first = second = null; }

    /** Sets both corners as recorded, without history; either may be null. */
    public static void restoreSelection(class_2338 a, class_2338 b) { first = a; second = b; }

    /**
     * Drops both corners and the clipboard together.
     */
    public static void reset() { clearSelection(); clipboard = null; }

    /**
     * Moves, rotates or mirrors the selection, or the whole draft without one, as one undo step.
     * Rotating and mirroring keep the minimum corner in place, so the offset moves it.
     */
    public static void move(class_1937 world, class_2338 offset, class_2470 rotation, class_2415 mirror) throws Exception {
        // Any rotation other than field_11467 labels the step "Rotate", even when a mirror is
        // given too; otherwise any mirror other than field_11302 gives "Mirror".
        String label = rotation != class_2470.field_11467 ? "Rotate" : mirror != class_2415.field_11302 ? "Mirror" : "Move";
        PhantomHistory.edit(world, label, () -> {
            // Captured including an empty draft, since the outside part may be empty; the moved
            // part's emptiness is checked separately below.
            class_2487 all = PhantomBuildSlots.captureIncludingEmpty(world);
            class_2487 part = part(all, true);
            if (empty(part)) throw new IllegalStateException(hasSelection() ? "The selection is empty." : "The draft is empty.");
            // The turn below is about this minimum corner, so turned blocks can land on the
            // negative side of it.
            class_2338 origin = anchor(part);
            Transform turn = new Transform(origin, class_2338.field_10980, rotation, mirror);
            // Example: a row at z = 0 to 2 with origin (0, 0, 0) turned by field_11463 maps (0, 0,
            // 2) to (-2, 0, 0), so anchor(turned) is (-2, 0, 0); with a zero offset the shift is
            // (2, 0, 0), putting the minimum corner back at x = 0.
            class_2487 turned = transform(world, part, turn);
            // The turned build's minimum corner goes back onto the old one, plus the offset.
            Transform shift = new Transform(class_2338.field_10980, origin.method_10081(offset).method_10059(anchor(turned)),
                    class_2470.field_11467, class_2415.field_11302);
            class_2487 moved = transform(world, turned, shift);
            // The outside part comes from the same capture and the moved part is merged over it,
            // so moved blocks replace unselected blocks they land on.
            PhantomBuildSlots.apply(world, PhantomBuildSlots.decode(world, merge(part(all, false), moved)));
            if (hasSelection()) {
                // The corners take the same two transforms as the blocks, so the selection still
                // covers the moved build.
                first = shift.apply(turn.apply(first));
                second = shift.apply(turn.apply(second));
            }
        });
    }

    /** Copies the selection, or the whole draft without one. */
    public static void copy(class_1937 world) throws Exception {
        // Copy records no history step and leaves the draft untouched.
        class_2487 part = part(PhantomBuildSlots.captureIncludingEmpty(world), true);
        if (empty(part)) throw new IllegalStateException(hasSelection() ? "The selection is empty." : "The draft is empty.");
        // Leaves just Blocks and Entities in the clipboard.
        part.method_10551("SavedAt");
        clipboard = part;
    }

    /** Pastes the clipboard with its minimum corner at the given position; returns the block count. */
    public static int paste(class_1937 world, class_2338 at) throws Exception {
        if (clipboard == null) throw new IllegalStateException("Copy a selection or build first.");
        class_2338 anchor = anchor(clipboard);
        // With no turn the origin does not matter: anchor (10, 64, 10) and at (0, 70, 0) give
        // offset (-10, 6, -10), so the anchor lands exactly on at.
        class_2487 pasted = transform(world, clipboard, new Transform(anchor, at.method_10059(anchor),
                class_2470.field_11467, class_2415.field_11302));
        // Pasted blocks win at shared positions; pasted entities are added to the existing ones.
        PhantomHistory.edit(world, "Paste", () -> PhantomBuildSlots.apply(world,
                PhantomBuildSlots.decode(world, merge(PhantomBuildSlots.captureIncludingEmpty(world), pasted))));
        // Counts the clipboard's block entries, including those that replaced draft blocks;
        // entities are not counted.
        return pasted.method_68569("Blocks").size();
    }

    /**
     * Maps positions as p to origin + R(M(p - origin)) + offset: the mirror first, then the
     * rotation, both about the origin block.
     */
    public record Transform(class_2338 origin, class_2338 offset, class_2470 rotation, class_2415 mirror) {
        public class_2338 apply(class_2338 pos) {
            // Only X and Z are turned; Y just takes the offset. Blocks use flip 0, so a mirror
            // sends relative x to -x.
            double[] p = turn(pos.method_10263() - origin.method_10263(), pos.method_10260() - origin.method_10260(), 0);
            return new class_2338(origin.method_10263() + (int) p[0] + offset.method_10263(),
                    pos.method_10264() + offset.method_10264(), origin.method_10260() + (int) p[1] + offset.method_10260());
        }

        /**
         * An entity point inside a block maps inside the mapped block, so a flip of a relative
         * coordinate d gives 1 - d instead of -d.
         */
        double[] point(double x, double y, double z) {
            // With flip 1 a mirrored relative x of 0.25 becomes 0.75, inside the mirrored block,
            // where flip 0 would give -0.25 in the neighbouring block.
            double[] p = turn(x - origin.method_10263(), z - origin.method_10260(), 1);
            return new double[] {origin.method_10263() + p[0] + offset.method_10263(), y + offset.method_10264(),
                    origin.method_10260() + p[1] + offset.method_10260()};
        }

        private double[] turn(double x, double z, double flip) {
            // The mirror is applied before the rotation; field_11301 flips x, field_11300 flips z,
            // and any other mirror leaves both.
            if (mirror == class_2415.field_11301) x = flip - x;
            else if (mirror == class_2415.field_11300) z = flip - z;
            // For blocks, field_11463 maps (x, z) to (-z, x), so relative (1, 0) becomes (0, 1),
            // and field_11465 maps it to (0, -1); any other rotation returns the pair as it is.
            if (rotation == class_2470.field_11463) return new double[] {flip - z, x};
            if (rotation == class_2470.field_11465) return new double[] {z, flip - x};
            return new double[] {x, z};
        }

        float yaw(float yaw) {
            // Same order as the positions, mirror then rotation: a yaw of 30 with field_11300 and
            // field_11463 becomes 180 - 30 + 90 = 240 before class_3532.method_15393.
            if (mirror == class_2415.field_11301) yaw = -yaw;
            else if (mirror == class_2415.field_11300) yaw = 180.0F - yaw;
            if (rotation == class_2470.field_11463) yaw += 90.0F;
            else if (rotation == class_2470.field_11465) yaw -= 90.0F;
            return class_3532.method_15393(yaw);
        }
    }

    /** The minimum block corner of a build, or of its entities when it has no blocks. */
    public static class_2338 anchor(class_2487 root) {
        // Integer.MAX_VALUE marks that nothing has been seen; testing x alone is enough because
        // all three are set together.
        int x = Integer.MAX_VALUE, y = Integer.MAX_VALUE, z = Integer.MAX_VALUE;
        for (class_2520 raw : root.method_68569("Blocks")) {
            class_2338 pos = block(raw);
            x = Math.min(x, pos.method_10263()); y = Math.min(y, pos.method_10264()); z = Math.min(z, pos.method_10260());
        }
        // Entities count only when there are no blocks; each is floored to its block, so X = -0.5
        // counts as -1.
        if (x == Integer.MAX_VALUE) for (class_2520 raw : root.method_68569("Entities")) {
            class_2338 pos = entity(raw);
            x = Math.min(x, pos.method_10263()); y = Math.min(y, pos.method_10264()); z = Math.min(z, pos.method_10260());
        }
        // An IllegalArgumentException for a root with neither; move and copy check for emptiness
        // before calling this.
        if (x == Integer.MAX_VALUE) throw new IllegalArgumentException("The build is empty.");
        return new class_2338(x, y, z);
    }

    /** Returns a transformed copy: positions, states, block data and entity poses. */
    public static class_2487 transform(class_1937 world, class_2487 root, Transform t) {
        class_6903<class_2520> ops = world.method_30349().method_57093(class_2509.field_11560);
        // Every change below is made on the copy, so the given root is never altered.
        class_2487 copy = root.method_10553();
        for (class_2520 raw : copy.method_68569("Blocks")) {
            class_2487 tag = (class_2487) raw;
            class_2338 pos = t.apply(block(raw));
            tag.method_10569("X", pos.method_10263()); tag.method_10569("Y", pos.method_10264()); tag.method_10569("Z", pos.method_10260());
            // Mirrored and then rotated with the same values as the position, in the same order as
            // turn.
            class_2680 state = class_2680.field_24734.parse(ops, PhantomNbt.requiredCompound(tag, "State")).getOrThrow()
                    .method_26185(t.mirror()).method_26186(t.rotation());
            tag.method_10566("State", class_2680.field_24734.encodeStart(ops, state).getOrThrow());
            class_2487 data = PhantomNbt.optionalCompound(tag, "BlockEntity");
            // Block data is moved only when it already carries an "x" key; y and z are then
            // written as well.
            if (data != null && data.method_10545("x")) {
                data.method_10569("x", pos.method_10263()); data.method_10569("y", pos.method_10264()); data.method_10569("z", pos.method_10260());
            }
        }
        for (class_2520 raw : copy.method_68569("Entities")) {
            class_2487 tag = (class_2487) raw;
            // Entity points go through point(), so they stay inside their mapped block, unlike
            // block positions.
            double[] p = t.point(number(tag, "X"), number(tag, "Y"), number(tag, "Z"));
            tag.method_10549("X", p[0]); tag.method_10549("Y", p[1]); tag.method_10549("Z", p[2]);
            tag.method_10549("Yaw", t.yaw((float) number(tag, "Yaw")));
            // Given the block mapping t::apply, not the point mapping.
            PhantomAttachment.transformLegacyAnchor(tag, t::apply);
            // Only entries with Facing, the hanging kinds, get a new facing: mirrored first, then
            // rotated, as for block states.
            if (tag.method_10545("Facing")) {
                int facing = PhantomNbt.requiredInt(tag, "Facing");
                // The same bound check as decode, raised as IllegalArgumentException.
                if (facing < 0 || facing >= class_2350.values().length) throw new IllegalArgumentException("Bad facing in build.");
                tag.method_10569("Facing", t.rotation().method_10503(t.mirror().method_10343(class_2350.values()[facing])).ordinal());
            }
        }
        return copy;
    }

    private static double number(class_2487 tag, String key) {
        return tag.method_10574(key).orElseThrow(() -> new IllegalArgumentException("Missing number: " + key));
    }

    private static class_2338 block(class_2520 raw) {
        // One non-compound entry stops the whole operation; anchor, transform, part and merge all
        // read positions through this.
        if (!(raw instanceof class_2487 tag)) throw new IllegalArgumentException("A block entry is not a compound.");
        return new class_2338(PhantomNbt.requiredInt(tag, "X"), PhantomNbt.requiredInt(tag, "Y"), PhantomNbt.requiredInt(tag, "Z"));
    }

    private static class_2338 entity(class_2520 raw) {
        if (!(raw instanceof class_2487 tag)) throw new IllegalArgumentException("An entity entry is not a compound.");
        // Floored so that each entity belongs to the block holding its point, for selection and
        // anchoring.
        return new class_2338((int) Math.floor(number(tag, "X")), (int) Math.floor(number(tag, "Y")), (int) Math.floor(number(tag, "Z")));
    }

    private static boolean empty(class_2487 root) {
        // A build with only entities is not empty.
        return root.method_68569("Blocks").isEmpty() && root.method_68569("Entities").isEmpty();
    }

    /**
     * The entries inside the selection (inside true) or outside it; without a selection the whole
     * build is inside. A single corner is an unfinished selection.
     */
    private static class_2487 part(class_2487 root, boolean inside) {
        // True when exactly one corner is set.
        if (first != null ^ second != null) throw new IllegalStateException("Set both corners to finish the selection.");
        // Starts as a copy of root, so keys other than the two lists, such as SavedAt, carry over.
        class_2487 out = root.method_10553();
        for (String key : new String[] {"Blocks", "Entities"}) {
            class_2499 kept = new class_2499();
            for (class_2520 raw : root.method_68569(key))
                if (selected(key.equals("Blocks") ? block(raw) : entity(raw)) == inside) kept.add(raw);
            out.method_10566(key, kept);
        }
        return out;
    }

    private static boolean selected(class_2338 pos) {
        if (!hasSelection()) return true;
        // Inclusive bounds taken with min and max, so corners may be set in either order: (5, 0,
        // 5) and (3, 2, 3) select x and z 3 to 5 and y 0 to 2.
        return pos.method_10263() >= Math.min(first.method_10263(), second.method_10263()) && pos.method_10263() <= Math.max(first.method_10263(), second.method_10263())
                && pos.method_10264() >= Math.min(first.method_10264(), second.method_10264()) && pos.method_10264() <= Math.max(first.method_10264(), second.method_10264())
                && pos.method_10260() >= Math.min(first.method_10260(), second.method_10260()) && pos.method_10260() <= Math.max(first.method_10260(), second.method_10260());
    }

    /** Adds the top build to the base one; top blocks win at the same position. */
    private static class_2487 merge(class_2487 base, class_2487 top) {
        // Keyed by position, so a top block replaces a base block at the same place.
        Map<class_2338, class_2520> blocks = new LinkedHashMap<>();
        for (class_2520 raw : base.method_68569("Blocks")) blocks.put(block(raw), raw);
        // Removing first moves a replaced position to the end, after the base blocks; a plain put
        // would keep the base block's place in the order.
        for (class_2520 raw : top.method_68569("Blocks")) { blocks.remove(block(raw)); blocks.put(block(raw), raw); }
        class_2499 list = new class_2499();
        blocks.values().forEach(list::add);
        class_2499 entities = new class_2499();
        // Entities are not de-duplicated: both lists are kept in full, base first.
        for (class_2520 raw : base.method_68569("Entities")) entities.add(raw);
        for (class_2520 raw : top.method_68569("Entities")) entities.add(raw);
        // The merged root holds only Blocks and Entities; decode reads nothing else.
        class_2487 out = new class_2487();
        out.method_10566("Blocks", list);
        out.method_10566("Entities", entities);
        return out;
    }
}
