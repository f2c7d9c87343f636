/*
 * Turns the live draft into a tagged build root and back, and stores such roots as numbered slot
 * files in a folder per world and dimension. captureIncludingEmpty walks the draft's blocks and
 * decorations in order and encodes each into the "Blocks" and "Entities" lists, caching encoded
 * states for the bound world in STATES. decode parses a root into a Draft without touching live
 * state and rejects anything it cannot rebuild; apply then clears the draft and replays that Draft
 * into it. Slot files go through write, which stages a temp file and hands it to
 * PhantomAutosave.replace. Both capture and apply require the draft to be bound to the given
 * world.
 */
package dev.obtevik.client;

import dev.obtevik.mixin.client.ItemFrameAccessor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1533;
import net.minecraft.class_1534;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_5218;
import net.minecraft.class_5915;
import net.minecraft.class_6903;
import net.minecraft.class_9334;

/**
 * The one build format of slots, exports, autosave, history and the clipboard, and the ten named
 * save slots of each world and dimension.
 * A root holds "Blocks" (X, Y, Z, State and optional BlockEntity, in draft order), "Entities"
 * (Kind, Material, X, Y, Z, Yaw, and TileX/TileY/TileZ with Facing for hanging ones), "SavedAt"
 * and an optional "BuildName"; unknown keys such as "Hotbar" are ignored.
 */
@Environment(EnvType.CLIENT)
public final class PhantomBuildSlots {
    /**
     * A decoded build that is not applied yet; blocks keep their order.
     */
    public record Draft(Map<class_2338, class_2680> blocks, Map<class_2338, class_2586> blockEntities,
            List<PhantomDecorations.Preview> entities) {
    }

    /**
     * Encoded states of the bound world, since every edit captures the draft twice.
     */
    private static final Map<class_2680, class_2520> STATES = new IdentityHashMap<>();
    /**
     * The world whose encodings STATES holds; a capture for any other world clears the cache
     * first, so cached tags never cross worlds.
     */
    private static class_1937 encoded;

    private PhantomBuildSlots() {
    }

    /** The folder of the current world and dimension; it is not created here. */
    public static Path directory(class_310 client) throws IOException {
        // Checked first, so the key built below always ends with a dimension part.
        if (client.field_1687 == null) throw new IllegalStateException("Join a world first.");
        String key;
        // When method_1576() is non-null the key is "local:" plus the file name of its normalized
        // absolute save path; otherwise "server:" plus a field of the server entry; with neither,
        // IOException. The dimension id is then appended after a "|" either way, so each dimension
        // of one world gets its own folder.
        if (client.method_1576() != null) key = "local:" + client.method_1576().method_27050(class_5218.field_24188)
                .toAbsolutePath().normalize().getFileName();
        else if (client.method_1558() != null) key = "server:" + client.method_1558().field_3761;
        else throw new IOException("Cannot tell which world this is.");
        key += "|" + client.field_1687.method_27983().method_29177();
        try {
            StringBuilder hex = new StringBuilder();
            // The key is hashed with SHA-256 and written as 64 lowercase hex digits, so the folder
            // name has a fixed length, holds no characters of the world or server name, and the
            // same key always maps to the same folder.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            // The path is the game dir, then phantom_builder/worlds/<hash>; write() creates it on
            // first save.
            return FabricLoader.getInstance().getGameDir().resolve("phantom_builder").resolve("worlds")
                    .resolve(hex.toString());
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so callers only handle IOException; every standard Java runtime must provide
            // SHA-256, so this path is not expected to run.
            throw new IOException("SHA-256 is not available", e);
        }
    }

    private static Path file(Path dir, int slot) {
        // Slot 3 maps to slot-3.nbt. An out-of-range number throws IllegalArgumentException, not
        // IOException, so a caller catching only IOException will not catch it.
        if (slot < 1 || slot > 10) throw new IllegalArgumentException("Slots are numbered 1 to 10.");
        return dir.resolve("slot-" + slot + ".nbt");
    }

    public static boolean occupied(Path dir, int slot) {
        // Occupied only when a regular file exists; a missing folder or a directory of that name
        // both read as an empty slot.
        return Files.isRegularFile(file(dir, slot));
    }

    public static class_2487 read(Path dir, int slot) throws IOException {
        // An empty slot is reported as an IOException, so a missing slot and a failed read reach
        // the caller the same way; parsing is left to PhantomAutosave.read.
        if (!occupied(dir, slot)) throw new IOException("Slot " + slot + " is empty");
        return PhantomAutosave.read(file(dir, slot));
    }

    public static void save(Path dir, int slot, class_2487 root, boolean overwrite) throws IOException {
        // FileAlreadyExistsException is an IOException, so a caller can catch it, ask, and call
        // again with overwrite true.
        if (!overwrite && occupied(dir, slot)) throw new FileAlreadyExistsException("Slot " + slot + " is already saved.");
        write(file(dir, slot), root);
    }

    /** Writes a temp file beside the target and moves it into place; no backup is kept. */
    static void write(Path file, class_2487 root) throws IOException {
        Files.createDirectories(file.getParent());
        // The temp file sits in the target's own folder, and its "build-" prefix and ".tmp" suffix
        // never match the slot-N.nbt pattern, so occupied() ignores it.
        Path temp = Files.createTempFile(file.getParent(), "build-", ".tmp");
        try {
            class_2507.method_30614(root, temp);
            PhantomAutosave.replace(temp, file);
        } finally {
            // Runs on success too; if the temp file is still there, because the write or the move
            // failed, it is removed here.
            Files.deleteIfExists(temp);
        }
    }

    public static void rename(Path dir, int slot, String name) throws IOException {
        // The whole root is read and rewritten, so the blocks stay as saved and an empty slot
        // fails with the read's IOException.
        class_2487 root = read(dir, slot);
        // Cleaned the same way name() cleans it when reading, so the stored and shown names agree.
        root.method_10582("BuildName", cleanName(name));
        write(file(dir, slot), root);
    }

    public static String name(class_2487 root, int slot) {
        // A missing or blank BuildName, or one made only of control characters, falls back to a
        // label such as "Slot 4".
        String name = cleanName(root.method_10558("BuildName").orElse(""));
        return name.isEmpty() ? "Slot " + slot : name;
    }

    /** Strips the name, drops control characters and keeps at most 48 characters. */
    public static String cleanName(String name) {
        StringBuilder out = new StringBuilder();
        // Null gives an empty string. Filtering works on code points, so a character outside the
        // basic plane passes or fails as a whole.
        if (name != null) name.strip().codePoints().filter(c -> !Character.isISOControl(c)).forEach(out::appendCodePoint);
        // The limit counts UTF-16 chars: a 60-char name keeps its first 48, and a second strip
        // drops any space left at the cut.
        return out.length() > 48 ? out.substring(0, 48).strip() : out.toString();
    }

    public static boolean hasDraft() {
        // A draft with decorations but no blocks still counts as a draft.
        return !PhantomBlocks.snapshot().isEmpty() || !PhantomDecorations.snapshot().isEmpty();
    }

    public static class_2487 capture(class_1937 world) throws IOException {
        // An empty draft gives IllegalStateException, not IOException; callers that must also
        // store an empty draft use captureIncludingEmpty.
        if (!hasDraft()) throw new IllegalStateException("The draft is empty.");
        return captureIncludingEmpty(world);
    }

    /** The whole draft as a build root, also when it is empty; only for the world it is bound to. */
    public static class_2487 captureIncludingEmpty(class_1937 world) throws IOException {
        // Checked before any encoding, so another world's draft is never encoded with this world's
        // registries.
        if (!PhantomBlocks.isBoundTo(world)) throw new IllegalStateException("The draft belongs to another world.");
        // Compared by identity: a different world object resets the cache even for the same save.
        // STATES also matches keys by identity, so only the very same state object hits the cache.
        if (encoded != world) { STATES.clear(); encoded = world; }
        // One set of ops bound to the world's registries serves every state and item encoding in
        // this capture.
        class_6903<class_2520> ops = world.method_30349().method_57093(class_2509.field_11560);
        class_2499 blocks = new class_2499();
        for (Map.Entry<class_2338, class_2680> entry : PhantomBlocks.snapshot().entrySet()) {
            class_2338 pos = entry.getKey();
            class_2487 tag = new class_2487();
            tag.method_10569("X", pos.method_10263());
            tag.method_10569("Y", pos.method_10264());
            tag.method_10569("Z", pos.method_10260());
            // Each distinct state object is encoded once per bound world; getOrThrow turns a
            // failed encoding into an exception that aborts the whole capture.
            tag.method_10566("State", STATES.computeIfAbsent(entry.getValue(),
                    state -> class_2680.field_24734.encodeStart(ops, state).getOrThrow()));
            // A position gets a BlockEntity tag only when PhantomBlockEntities returns data for
            // it.
            class_2586 data = PhantomBlockEntities.get(world, pos, entry.getValue());
            if (data != null) tag.method_10566("BlockEntity", data.method_38242(world.method_30349()));
            blocks.add(tag);
        }
        class_2499 entities = new class_2499();
        for (PhantomDecorations.Preview preview : PhantomDecorations.snapshot()) entities.add(entity(ops, preview));
        class_2487 root = new class_2487();
        root.method_10566("Blocks", blocks);
        root.method_10566("Entities", entities);
        // Wall-clock milliseconds at capture time; decode never reads it.
        root.method_10544("SavedAt", System.currentTimeMillis());
        return root;
    }

    /**
     * Every entry gets Material, X, Y, Z and Yaw; Kind and the extra keys depend on the entity's
     * type, and the matching entity method of decode reads the same keys back for each kind.
     */
    private static class_2487 entity(class_6903<class_2520> ops, PhantomDecorations.Preview preview) {
        class_1297 entity = preview.entity();
        class_2487 tag = new class_2487();
        tag.method_10566("Material", class_1799.field_49266.encodeStart(ops, preview.material()).getOrThrow());
        tag.method_10549("X", entity.method_23317());
        tag.method_10549("Y", entity.method_23318());
        tag.method_10549("Z", entity.method_23321());
        tag.method_10549("Yaw", entity.method_36454());
        if (entity instanceof class_1530 hanging) {
            // decode assigns a class_5915 to a class_1533 variable, so it is a subtype; testing it
            // first keeps glow frames from being written as "item_frame". Any other hanging entity
            // is written as "painting".
            tag.method_10582("Kind", entity instanceof class_5915 ? "glow_item_frame"
                    : entity instanceof class_1533 ? "item_frame" : "painting");
            // For hanging kinds decode rebuilds from the tile and Facing; their X, Y, Z and Yaw
            // are still required on reading but not used.
            class_2338 tile = hanging.method_6896();
            tag.method_10569("TileX", tile.method_10263());
            tag.method_10569("TileY", tile.method_10264());
            tag.method_10569("TileZ", tile.method_10260());
            // Stored as an enum ordinal, so it depends on the order of class_2350.values(); decode
            // and PhantomEdits.transform both check it against that array's length.
            tag.method_10569("Facing", hanging.method_5735().ordinal());
            if (entity instanceof class_1533 frame) {
                tag.method_10566("Item", class_1799.field_49266.encodeStart(ops, frame.method_6940()).getOrThrow());
                tag.method_10569("ItemRotation", frame.method_6934());
            }
        } else if (entity instanceof class_1531 stand) {
            tag.method_10582("Kind", "armor_stand");
            class_2499 equipment = new class_2499();
            // One entry per class_1304 value in enum order, empty stacks included; decode requires
            // exactly that count and matches entries by index.
            for (class_1304 slot : class_1304.values())
                equipment.add(class_1799.field_49266.encodeStart(ops, stand.method_6118(slot)).getOrThrow());
            tag.method_10566("Equipment", equipment);
        } else {
            // Any other entity is written as "mob"; decode rebuilds it from the item in Material,
            // not from a stored type.
            tag.method_10582("Kind", "mob");
        }
        return tag;
    }

    /** Reads a build root without touching the draft; anything it cannot rebuild is an error. */
    public static Draft decode(class_1937 world, class_2487 root) throws IOException {
        class_6903<class_2520> ops = world.method_30349().method_57093(class_2509.field_11560);
        // A LinkedHashMap keeps the file's block order, which apply replays into the draft.
        Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
        Map<class_2338, class_2586> data = new HashMap<>();
        for (class_2520 raw : PhantomNbt.requiredList(root, "Blocks")) {
            if (!(raw instanceof class_2487 tag)) throw new IOException("A block entry is not a compound.");
            class_2338 pos = new class_2338(PhantomNbt.requiredInt(tag, "X"), PhantomNbt.requiredInt(tag, "Y"),
                    PhantomNbt.requiredInt(tag, "Z"));
            // One position outside the world's height range rejects the whole build instead of
            // being dropped.
            if (!world.method_24794(pos)) throw new IOException("Block outside the world's height at " + pos.method_23854());
            class_2680 state = class_2680.field_24734.parse(ops, PhantomNbt.requiredCompound(tag, "State")).getOrThrow();
            // A repeated position is an error rather than the last one winning.
            if (blocks.put(pos, state) != null) throw new IOException("Two blocks at " + pos.method_23854());
            class_2487 nbt = PhantomNbt.optionalCompound(tag, "BlockEntity");
            if (nbt == null) continue;
            class_2586 entity = class_2586.method_11005(pos, state, nbt, world.method_30349());
            // Present but unreadable data fails the build instead of keeping the block without its
            // data.
            if (entity == null) throw new IOException("Unreadable block data at " + pos.method_23854());
            PhantomNative.level(entity, world);
            data.put(pos, entity);
        }
        List<PhantomDecorations.Preview> entities = new ArrayList<>();
        // Read without the required-list check used for Blocks.
        for (class_2520 raw : root.method_68569("Entities")) {
            if (!(raw instanceof class_2487 tag)) throw new IOException("An entity entry is not a compound.");
            // Material is parsed before the kind is known because every kind carries it and the
            // mob kind needs it to find its type.
            class_1799 material = class_1799.field_49266.parse(ops, PhantomNbt.requiredCompound(tag, "Material")).getOrThrow();
            entities.add(new PhantomDecorations.Preview(entity(world, ops, tag, material), material));
        }
        return new Draft(blocks, data, entities);
    }

    private static class_1297 entity(class_1937 world, class_6903<class_2520> ops, class_2487 tag, class_1799 material)
            throws IOException {
        // A missing Kind becomes "", which passes both checks below, needs the tile keys, and then
        // fails in the default case as "Unknown entity kind: ".
        String kind = tag.method_10558("Kind").orElse("");
        // All four numbers are required for every kind, even those that do not use them.
        double x = number(tag, "X"), y = number(tag, "Y"), z = number(tag, "Z");
        float yaw = (float) number(tag, "Yaw");
        // The stand's block is the floor of each coordinate, so X = -0.5 gives -1, while the exact
        // Y is passed as well.
        if (kind.equals("armor_stand")) {
            // armorStand faces away from the given view yaw, so the saved yaw is passed turned round.
            class_1531 stand = PhantomDecorations.armorStand(world,
                    new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)), y, yaw + 180.0F);
            class_1304[] slots = class_1304.values();
            class_2499 equipment = PhantomNbt.requiredList(tag, "Equipment");
            // A build whose list length differs from the enum's size is rejected rather than
            // filled in part.
            if (equipment.size() != slots.length) throw new IOException("Bad armor stand equipment.");
            for (int i = 0; i < slots.length; i++) {
                class_1799 stack = class_1799.field_49266.parse(ops, equipment.get(i)).getOrThrow();
                stand.method_5673(slots[i], stack);
                if (!stack.method_7960() && (slots[i] == class_1304.field_6173 || slots[i] == class_1304.field_6171))
                    stand.method_6913(true);
            }
            return stand;
        }
        if (kind.equals("mob")) {
            // A Material that is not a class_1826 item gives no type; that and a null from
            // PhantomMobs.create both end in "Unknown mob in build.".
            class_1299<?> type = material.method_7909() instanceof class_1826 egg ? egg.method_8015(material) : null;
            class_1308 mob = type == null ? null : PhantomMobs.create(world, type, new class_243(x, y, z), yaw);
            if (mob == null) throw new IOException("Unknown mob in build.");
            return mob;
        }
        class_2338 tile = new class_2338(PhantomNbt.requiredInt(tag, "TileX"), PhantomNbt.requiredInt(tag, "TileY"),
                PhantomNbt.requiredInt(tag, "TileZ"));
        int facing = PhantomNbt.requiredInt(tag, "Facing");
        // Rejects an ordinal such as -1, or one equal to the value count, before indexing, so a
        // bad file gives an IOException and not an array index error.
        if (facing < 0 || facing >= class_2350.values().length) throw new IOException("Bad facing in build.");
        class_2350 face = class_2350.values()[facing];
        switch (kind) {
            case "painting" -> {
                // The painting's variant comes from a component of its Material stack, not from
                // its own key; a stack without it fails.
                var variant = material.method_58694(class_9334.field_56138);
                if (variant == null) throw new IOException("Painting without a variant.");
                return new class_1534(world, tile, face, variant);
            }
            case "item_frame", "glow_item_frame" -> {
                class_1533 frame = kind.equals("item_frame") ? new class_1533(world, tile, face)
                        : new class_5915(world, tile, face);
                // Item and ItemRotation are required even for an empty frame, since capture always
                // writes both for frames.
                frame.method_6933(class_1799.field_49266.parse(ops, PhantomNbt.requiredCompound(tag, "Item")).getOrThrow(), false);
                ((ItemFrameAccessor) frame).obteVik$setRotation(PhantomNbt.requiredInt(tag, "ItemRotation"), false);
                return frame;
            }
            default -> throw new IOException("Unknown entity kind: " + kind);
        }
    }

    private static double number(class_2487 tag, String key) throws IOException {
        // An absent value names the key, as in "Missing number: Yaw".
        return tag.method_10574(key).orElseThrow(() -> new IOException("Missing number: " + key));
    }

    /**
     * Replaces the whole draft and returns how many positions real blocks hide; the palette
     * selection survives.
     */
    public static int apply(class_1937 world, Draft draft) throws IOException {
        if (!PhantomBlocks.isBoundTo(world)) throw new IllegalStateException("The draft belongs to another world.");
        // Read before clear() and set again at the end, so the palette selection survives the
        // replacement.
        class_2680 selected = PhantomBlocks.selected();
        // The whole draft is cleared, so anything not in the Draft is gone; PhantomEdits merges
        // the old draft in first when it must be kept.
        PhantomBlocks.clear();
        int hidden = 0;
        for (Map.Entry<class_2338, class_2680> entry : draft.blocks().entrySet()) {
            PhantomBlocks.put(entry.getKey(), entry.getValue());
            class_2586 data = draft.blockEntities().get(entry.getKey());
            if (data != null) PhantomBlockEntities.restore(entry.getKey(), data);
            // Checked after the put, per block, so each hidden position is counted once even when
            // it also has data.
            if (PhantomBlocks.isHidden(entry.getKey())) hidden++;
        }
        // Entities are restored in decoded order, after all the blocks.
        draft.entities().forEach(PhantomDecorations::restore);
        PhantomBlocks.select(selected);
        return hidden;
    }
}
