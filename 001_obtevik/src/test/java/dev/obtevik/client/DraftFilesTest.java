/*
 * Runs scripted game sessions in a temporary game folder and checks the text transcript and the
 * NBT files they leave behind. The areas covered are transforms, copy and paste, build slots,
 * exchange export and import, autosave and the exit-on-damage setting. Each test hands Game.run
 * its steps and gets one string back, which the asserts search for overlay, chat and screen lines.
 * The autosave helpers walk the per-world folders under phantom_builder/worlds and pick a file by
 * the text it contains. tag, list, item, stack and entity build the NBT that import tests write
 * straight into the exchange folder.
 */
package dev.obtevik.client;

import static dev.obtevik.client.Game.run;
import static dev.obtevik.client.Game.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_1304;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2520;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the build format, slots, exchange files and settings, driven through the game. */
class DraftFilesTest {
    /** A ghost oak stair facing south at 0, 1, 0, placed in phantom mode from a picked real stair. */
    static final String[] STAIR = {"join w1", "tick 2", "block 0 0 0 oak_stairs[facing=east]", "move 0.5 1 0.5", "look 0 90",
        "press key.phantom_builder.toggle", "tick", "pick", "move 0.5 3 0.5", "tick", "use", "tick"};
    /**
     * JUnit gives each test a fresh empty folder, which run uses as the game folder, so saves and
     * exports from one test never reach another.
     */
    @TempDir Path dir;

    /**
     * Most tests hold only the stair draft, so the autosave.nbt that mentions stairs is the one
     * they mean.
     */
    String autosave() throws Exception { return autosave("autosave.nbt", "stairs"); }

    /** The named autosave file of the world whose draft mentions {@code content}. */
    String autosave(String name, String content) throws Exception {
        // Try-with-resources closes the walk's directory handles; a missing worlds folder makes
        // Files.walk throw, which fails the test.
        try (Stream<Path> files = Files.walk(dir.resolve("phantom_builder/worlds"))) {
            // Path.endsWith compares whole name elements, so autosave.nbt does not match
            // autosave-backup.nbt; the first match whose NBT text contains content wins, and none
            // fails the test.
            return files.filter(p -> p.endsWith(name)).map(DraftFilesTest::read).map(class_2487::toString)
                .filter(s -> s.contains(content)).findFirst().orElseThrow();
        }
    }

    static class_2487 read(Path file) {
        // Reads with a size budget of 1 << 25; checked exceptions are wrapped so that the method
        // can be used inside a stream map.
        try { return class_2507.method_30613(file, class_2505.method_53899(1 << 25)); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** A compound from key/value pairs; plain values become NBT values. */
    static class_2487 tag(Object... pairs) {
        class_2487 tag = new class_2487();
        // Keys sit at even indexes and values at odd ones; values that are already tags are kept
        // as they are, and an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2)
            tag.method_10566((String) pairs[i], pairs[i + 1] instanceof class_2520 t ? t : class_2520.class_92011.method_92014(pairs[i + 1]));
        return tag;
    }

    /**
     * The tags are added in argument order, and a call with no arguments gives an empty list.
     */
    static class_2499 list(class_2520... tags) { class_2499 list = new class_2499(); list.addAll(List.of(tags)); return list; }

    static class_2487 item(String id) { return tag("id", "minecraft:" + id, "count", 1); }

    /**
     * A split limit of -1 keeps trailing empty pieces, so pieces minus one counts every match:
     * "a,b," split on "," gives 3 pieces, which is 2 matches. Pattern.quote stops "?" or "." in a
     * message from acting as regex.
     */
    static int count(String out, String text) { return out.split(java.util.regex.Pattern.quote(text), -1).length - 1; }

    @Test void rotateMirrorAndMoveTurnPositionsAndStatesAsOneUndoStepEach() throws Exception {
        String out = run(dir, with(STAIR, "block 5 1 0 stone", "press key.phantom_builder.rotate_cw", "tick", "press key.phantom_builder.east",
            "tick", "press key.phantom_builder.mirror_x", "tick", "press key.phantom_builder.undo", "tick", "press F6", "tick"));
        assertTrue(out.contains("overlay: Rotate clockwise: done."), out);
        assertTrue(out.contains("overlay: Undid: Mirror"), out);
        // With the mirror undone, only the rotate and the move remain: the south-facing stair
        // turns clockwise to face west and moves east from X 0 to X 1. The stone at 5, 1, 0 is a
        // real block, not part of the draft.
        assertTrue(autosave().contains("{X:1,Y:1,Z:0,State:{Name:\"minecraft:oak_stairs\",Properties:{facing:\"west\""), autosave());
    }

    @Test void copyPasteAndSelectionRules() throws Exception {
        String out = run(dir, with(STAIR, "press key.phantom_builder.paste", "tick", "press key.phantom_builder.corner_1", "tick",
            "press key.phantom_builder.copy", "tick", "press key.phantom_builder.corner_2", "tick", "press key.phantom_builder.copy", "tick",
            "move 4.5 3 0.5", "press key.phantom_builder.paste", "tick", "press F6", "tick"));
        // Paste before any copy fails, and so does a copy with only corner 1 set; once both
        // corners are set, the copy succeeds.
        assertTrue(out.contains("overlay: Phantom Builder: Copy a selection or build first."), out);
        assertTrue(out.contains("overlay: Phantom Builder: Set both corners to finish the selection."), out);
        assertTrue(out.contains("overlay: Pasted 1 blocks at player coordinates."), out);
        // The paste lands at the floored player position, so 4.5, 3, 0.5 becomes block 4, 3, 0.
        assertTrue(autosave().contains("{X:4,Y:3,Z:0,State:{Name:\"minecraft:oak_stairs\""), autosave());
    }

    @Test void slotsAskBeforeOverwritingAndKeepTheirName() throws Exception {
        String out = run(dir, with(STAIR, "press key.phantom_builder.save_1", "tick", "close", "press key.phantom_builder.save_1", "tick",
            "close", "close", "press key.phantom_builder.slots", "tick", "screen"));
        // Only the second save, to an already filled slot, asks first, so the prompt appears
        // exactly once.
        assertEquals(1, out.split("screen: Overwrite slot 1\\?", -1).length - 1, out);
        assertTrue(out.contains("{Build name: Slot 1}"), out);
    }

    @Test void exportCleansTheNameAndImportIsOneUndoStep() throws Exception {
        String out = run(dir, with(STAIR, "press key.phantom_builder.files", "tick", "type my/stair*", "click Export current build",
            "click Export current build", "click Cancel", "click Controls", "click Clear current draft", "click Clear",
            "click Import / export", "click Import selected file", "click Import", "close", "press key.phantom_builder.undo", "tick",
            "press key.phantom_builder.redo", "tick", "press F6", "tick"));
        // The name my/stair* has '/' and '*' outside the allowed characters, so
        // PhantomExchange.filename turns it into my_stair_ and adds the .phantom.nbt suffix.
        assertTrue(Files.isRegularFile(dir.resolve("phantom_builder/exchange/my_stair_.phantom.nbt")), out);
        // The second export hits the existing file and asks, and Cancel keeps the first file.
        assertTrue(out.contains("screen: Overwrite export?"), out);
        assertTrue(out.contains("overlay: Undid: Import build") && out.contains("overlay: Redid: Import build"), out);
        // After Clear, the import, and then an undo and a redo of that import, the stair is back
        // at its saved spot.
        assertTrue(autosave().contains("{X:0,Y:1,Z:0,State:{Name:\"minecraft:oak_stairs\""), autosave());
    }

    /**
     * Gives the same id/count compound as item(), but built with direct setters instead of tag().
     */
    static class_2487 stack(String id) {
        class_2487 tag = new class_2487();
        tag.method_10582("id", "minecraft:" + id);
        tag.method_10569("count", 1);
        return tag;
    }

    /**
     * Gives the fields each imported entity entry carries here: Kind, a Material stack, a position
     * and a Yaw; the saved text later shows them as values such as 2.5d.
     */
    static class_2487 entity(String kind, String material, double x, double y, double z, double yaw) {
        class_2487 tag = new class_2487();
        tag.method_10582("Kind", kind);
        tag.method_10566("Material", stack(material));
        tag.method_10549("X", x); tag.method_10549("Y", y); tag.method_10549("Z", z); tag.method_10549("Yaw", yaw);
        return tag;
    }

    @Test void importedStandsFramesAndMobsSurviveAMirroredRoundTrip() throws Exception {
        class_2499 equipment = new class_2499();
        // Adds one empty compound for each class_1304 value, so the list is as long as that enum.
        for (class_1304 ignored : class_1304.values()) equipment.add(new class_2487());
        class_2487 stand = entity("armor_stand", "armor_stand", 2.5, 1, 0.5, 45);
        stand.method_10566("Equipment", equipment);
        // A frame facing along z keeps its facing when mirrored east/west.
        int facing = Stream.of(class_2350.values()).filter(d -> d.method_10166() == class_2350.class_2351.field_11051).findFirst().orElseThrow().ordinal();
        class_2487 frame = entity("item_frame", "item_frame", 0.5, 1.5, 3.03, 0);
        frame.method_10569("TileX", 0); frame.method_10569("TileY", 1); frame.method_10569("TileZ", 3);
        frame.method_10569("Facing", facing);
        frame.method_10566("Item", stack("stone"));
        frame.method_10569("ItemRotation", 2);
        class_2499 entities = new class_2499();
        entities.add(stand); entities.add(frame); entities.add(entity("mob", "pig_spawn_egg", 4.5, 1, 0.5, 90));
        class_2487 root = new class_2487();
        root.method_10566("Blocks", new class_2499());
        root.method_10566("Entities", entities);
        Files.createDirectories(dir.resolve("phantom_builder/exchange"));
        // Written directly rather than through export, so the import reads a file that no export
        // produced.
        class_2507.method_30614(root, dir.resolve("phantom_builder/exchange/things.phantom.nbt"));
        String out = run(dir, "join w1", "tick", "press key.phantom_builder.toggle", "tick", "press key.phantom_builder.files", "tick",
            "click Import selected file", "click Import", "close", "press key.phantom_builder.mirror_x", "tick", "press F6", "tick");
        assertTrue(out.contains("overlay: Mirror east/west: done."), out);
        String saved = autosave("autosave.nbt", "armor_stand");
        // Tiles 0 to 4 are reflected, so the frame's tile goes from 0 to 4, while the stand at
        // 2.5, halfway between them, keeps its x and only its yaw flips from 45 to -45.
        assertTrue(saved.contains("Kind:\"armor_stand\"") && saved.contains("X:2.5d,Y:1.0d,Z:0.5d,Yaw:-45.0d"), saved);
        assertTrue(saved.contains("TileX:4,TileY:1,TileZ:3,Facing:" + facing) && saved.contains("ItemRotation:2"), saved);
        // The mob wanders while phantom mode ticks, so only its kind and egg are fixed.
        assertTrue(saved.contains("{Material:{id:\"minecraft:pig_spawn_egg\",count:1}") && saved.contains("Kind:\"mob\""), saved);
    }

    @Test void exitOnDamageSurvivesARestart() throws Exception {
        // Two runs share the folder, and the second starts the game again to check the value
        // stored by the first.
        run(dir, "join w1", "tick", "press key.phantom_builder.menu", "tick", "click Exit on damage: ON");
        String out = run(dir, "join w1", "tick", "press key.phantom_builder.menu", "tick", "screen");
        assertTrue(out.contains("[Exit on damage: OFF]"), out);
    }

    @Test void savedBuildSlotShowsItsPreviewLoadsOverRealBlocksAndRenames() throws Exception {
        // The real stone placed at 0, 1, 0 after the save sits where the saved stair goes, so the
        // later load reports 1 occupied position.
        String out = run(dir, with(STAIR, "press key.phantom_builder.slots", "tick", "type Tower", "click Save current build", "frame", "draws",
            "block 0 1 0 stone", "type Big Tower", "click Rename saved build", "frame", "draws", "close",
            "press key.phantom_builder.load_1", "tick", "click Load", "frame", "draws", "screen"));
        assertTrue(out.contains("\"Saved build to slot 1.\"") && out.contains("\"Renamed slot 1.\""), out);
        assertTrue(out.contains("\"1 blocks • 0 entities\"") && out.contains("\"Saved at 0, 1, 0\""), out);
        assertTrue(out.contains("screen: Replace current draft?"), out);
        assertTrue(out.contains("\"Loaded slot 1 at saved coordinates; 1 occupied positions"), out);
        assertTrue(out.contains("{Build name: Big Tower}"), out);
    }

    @Test void importedBlockDataDecorationsAndMobsSurviveExportAndImportAtPlayer() throws Exception {
        Path exchange = Files.createDirectories(dir.resolve("phantom_builder/exchange"));
        class_2487 gift = tag("Blocks", list(tag("X", 0, "Y", 1, "Z", 0,
                "State", tag("Name", "minecraft:chest", "Properties", tag("facing", "north", "type", "single", "waterlogged", "false")),
                "BlockEntity", tag("id", "minecraft:chest", "x", 0, "y", 1, "z", 0, "Items", list(tag("id", "minecraft:stone", "count", 5, "Slot", (byte) 3))))),
            "Entities", list(
                tag("Kind", "armor_stand", "Material", item("armor_stand"), "X", 3.5, "Y", 1.0, "Z", 0.5, "Yaw", 90.0,
                    "Equipment", list(item("stone"), tag(), tag(), tag(), tag(), tag())),
                tag("Kind", "item_frame", "Material", item("item_frame"), "X", 0.5, "Y", 1.5, "Z", -0.03125, "Yaw", 0.0,
                    "TileX", 0, "TileY", 1, "TileZ", -1, "Facing", 2, "Item", item("oak_stairs"), "ItemRotation", 3),
                tag("Kind", "painting", "Material", tag("id", "minecraft:painting", "count", 1, "components", tag("minecraft:painting/variant", "minecraft:kebab")),
                    "X", 2.5, "Y", 1.5, "Z", -0.03125, "Yaw", 0.0, "TileX", 2, "TileY", 1, "TileZ", -1, "Facing", 2),
                tag("Kind", "mob", "Material", item("pig_spawn_egg"), "X", 5.5, "Y", 1.0, "Z", 5.5, "Yaw", 45.0)));
        class_2507.method_30614(gift, exchange.resolve("gift.phantom.nbt"));
        String out = run(dir, "join w1", "tick", "move 10.5 0 10.5", "press key.phantom_builder.files", "tick", "click Open exchange folder", "click Import selected file",
            "click Import", "type same", "click Export current build", "click Import at player", "click Import", "type moved",
            "click Export current build", "frame", "draws");
        assertTrue(out.contains("opened " + exchange) && out.contains("\"Exported moved.phantom.nbt.\""), out);
        class_2487 same = read(exchange.resolve("same.phantom.nbt")), moved = read(exchange.resolve("moved.phantom.nbt"));
        // Only SavedAt is removed, because the export adds it and the gift has none; everything
        // else, including the Slot byte and the painting component, must come back unchanged.
        same.method_10551("SavedAt");
        assertEquals(gift, same);
        String shifted = moved.toString();
        // Importing at the player at 10.5, 0, 10.5 moves every position by 10, -1, 10. The chest
        // goes from 0, 1, 0 to 10, 0, 10, the stand from 3.5, 1, 0.5 to 13.5, 0, 10.5, the
        // painting's tile from 2, 1, -1 to 12, 0, 9, and the mob from 5.5, 1, 5.5 to 15.5, 0,
        // 15.5.
        assertTrue(shifted.contains("X:10,Y:0,Z:10,") && shifted.contains("x:10,y:0,z:10,Items:[{id:\"minecraft:stone\",count:5,Slot:3b}]")
            && shifted.contains("X:13.5d,Y:0.0d,Z:10.5d") && shifted.contains("TileX:12,TileY:0,TileZ:9") && shifted.contains("X:15.5d,Y:0.0d,Z:15.5d"), shifted);
    }

    @Test void autosaveRestoresDraftAndHotbarOnlyInTheSameWorldAndDimension() throws Exception {
        String out = run(dir, with(STAIR, "tick 100", "use", "tick", "join w1 the_nether", "tick 2", "join w1", "tick 2",
            "press key.phantom_builder.toggle", "tick", "move 0.5 4 0.5", "look 0 90", "use", "tick"));
        // Joining the nether does not bring back the w1 draft, and rejoining w1 does, so the
        // restore message appears once.
        assertEquals(1, count(out, "overlay: Phantom draft restored automatically."), out);
        assertTrue(out.contains("sound minecraft:block.wood.place at 0.5 3.5 0.5"), out);
        String backup = autosave("autosave-backup.nbt", "stairs");
        // The backup keeps the draft from before the rejoin, with the stair at Y 2, and not the
        // one placed afterwards at Y 3.
        assertTrue(backup.contains("Y:2,") && !backup.contains("Y:3,"), backup);
        assertTrue(autosave("autosave.nbt", "Y:3,").contains("Hotbar:{Selected:0,Items:[{id:\"minecraft:oak_stairs\""));
    }

    @Test void autosaveFailureIsReportedOnce() throws Exception {
        // A plain file named worlds takes the place of the folder, so every autosave write fails.
        Files.createFile(Files.createDirectories(dir.resolve("phantom_builder")).resolve("worlds"));
        String out = run(dir, with(STAIR, "tick 300", "join w1", "tick 5"));
        // Over 300 ticks and a rejoin, the failure reaches chat only once, naming the blocked
        // path.
        assertEquals(1, count(out, "chat: Phantom autosave: "), out);
        assertTrue(out.contains("Phantom autosave: " + dir.resolve("phantom_builder/worlds")), out);
    }

    @Test void exitOnDamageGovernsTheDamageExit() throws Exception {
        String out = run(dir, "join w1", "tick", "press key.phantom_builder.toggle", "tick", "hurt 2", "tick 2", "press key.phantom_builder.menu", "tick",
            "click Exit on damage: ON", "close", "press key.phantom_builder.toggle", "tick", "hurt 2", "tick 2", "press key.phantom_builder.toggle", "tick");
        // With the option ON, the first hurt ends phantom mode; with it OFF, the second hurt does
        // not, so there are two entries and one damage exit.
        assertEquals(1, count(out, "overlay: Phantom mode ended because you took damage. Draft retained."), out);
        assertEquals(2, count(out, "overlay: Phantom preview ON"), out);
        // The session ends with the normal toggle exit, then the quit line reporting zero live GPU
        // buffers.
        assertTrue(out.trim().endsWith("overlay: Preview ended. Phantom build retained for next entry.\n> quit\nstopped (GPU buffers live: 0)"), out);
    }
}
