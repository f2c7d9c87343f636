/*
 * Builds command scripts by chaining: each helper appends to commands and returns this, so calls
 * run in the order they are written, and run passes the whole list to Game.run. The list starts
 * with join, a tick, F6 and another tick, so every test acts in phantom mode from its first added
 * command. After the run, draft reads the autosave the game wrote under the temporary directory,
 * and the tests look in it for saved block states built with at, next to sounds and screen text in
 * the output.
 */
package dev.obtevik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_2505;
import net.minecraft.class_2507;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Placing ghost blocks, using them and the "Phantom block" inspector, driven through the game in phantom mode. */
class PlaceUseTest {
    @TempDir Path dir;
    /**
     * As an instance field it starts from these four commands in every test, because JUnit's
     * default lifecycle makes a new instance for each test method.
     */
    final List<String> commands = new ArrayList<>(List.of("join w1", "tick", "press F6", "tick"));

    /** Takes the item from the creative menu onto the selected hotbar slot. */
    PlaceUseTest item(String id) { return with("press e", "tick", "type " + id, "click " + id, "close"); }

    /**
     * Appending only queues commands; nothing reaches the game until run.
     */
    PlaceUseTest with(String... more) { commands.addAll(List.of(more)); return this; }

    /** Stands above x, 0 and looks straight down at the floor (x, -1, 0), or at a ghost block at (x, 0, 0). */
    PlaceUseTest above(int x) { return with("tp " + x + ".5 2 0.5", "look 0 90"); }

    /** Stands at x, 0 and looks at the floor in front, so use places at (x, 0, 2). */
    PlaceUseTest before(int x) { return with("tp " + x + ".5 0 0.5", "look 0 45"); }

    /** Places the block at (x, 0, 0), then uses each item on it (null: an empty hand). */
    PlaceUseTest use(int x, String block, String... items) {
        // The first use places the block, looking straight down from (x.5, 2, 0.5); each later use
        // is made from the same spot, so it lands on that block.
        above(x).item(block).with("use", "tick");
        // A null entry calls hand instead; any other item goes onto the selected slot through the
        // creative menu before its use.
        for (String item : items) if (item == null) hand(); else item(item).with("use", "tick");
        return this;
    }

    /** Uses with the empty hand of slot 9, then goes back to slot 1. */
    PlaceUseTest hand() { return with("press 9", "tick", "use", "tick", "press 1", "tick"); }

    /**
     * The list keeps every command added so far, and all of it is sent in one game run.
     */
    String run() throws Exception { return Game.run(dir, commands.toArray(String[]::new)); }

    /**
     * Only meaningful after run, since it reads the file that run wrote.
     */
    String draft() throws Exception {
        // The try block closes the Files.walk stream; the first autosave.nbt found under the
        // worlds folder is used, and if there is none, orElseThrow throws NoSuchElementException.
        try (Stream<Path> files = Files.walk(dir.resolve("phantom_builder/worlds"))) {
            Path file = files.filter(p -> p.endsWith("autosave.nbt")).findFirst().orElseThrow();
            // The tests search this text with contains, so they depend on its exact spelling of
            // keys, quotes and separators.
            return class_2507.method_30613(file, class_2505.method_53899(1 << 25)).toString();
        }
    }

    /**
     * Builds the start of a saved block entry: at(3, 1, 2, "oak_door") gives
     * {X:3,Y:1,Z:2,State:{Name:"minecraft:oak_door, and callers may append property text to the
     * name.
     */
    static String at(int x, int y, int z, String name) { return "{X:" + x + ",Y:" + y + ",Z:" + z + ",State:{Name:\"minecraft:" + name; }

    @Test void useWithABlockItemPlacesItsPartsUpdatesNeighboursAndIsOneUndoStep() throws Exception {
        // Doors at 0 and 3, fences at 5 and 6, a bed at 8, a sunflower at 10, three candle uses
        // and an undo at 12, and planks placed with accurate placement on while the right button
        // is held across frames at 14 and 15.
        String out = with("block 0 1 2 stone").item("oak_door").before(0).with("use", "tick 5").before(3).with("use", "tick 5")
            .item("oak_fence").before(5).with("use", "tick 5").before(6).with("use", "tick 5")
            .item("red_bed").before(8).with("use", "tick 5").item("sunflower").before(10).with("use", "tick 5")
            .item("candle").above(12).with("use", "tick 5", "use", "tick 5", "use", "tick 5", "press key.phantom_builder.undo", "tick")
            .item("oak_planks").before(14).with("abp on", "hold mouse.right", "frame", "frame", "tick").before(15)
            .with("frame", "release mouse.right", "frame", "press F6", "tick").run();
        String draft = draft();
        // No place sound may appear at the door's spot at 0, 0, 2, under the real stone at 0 1 2.
        assertFalse(out.contains("at 0.5 0.5 2.5"), out);
        // The door at 3 makes one wood place sound at its lower half's centre, then a swing.
        assertTrue(out.contains("sound minecraft:block.wood.place at 3.5 0.5 2.5 (field_15245, volume 1.00, pitch 0.80)\nswing main hand"), out);
        assertTrue(out.contains("overlay: Undid: Place / interact"), out);
        // Both door halves are saved, the upper one at y=1 facing south.
        assertTrue(draft.contains(at(3, 1, 2, "oak_door\",Properties:{facing:\"south\",half:\"upper\"")), draft);
        // Each fence connects toward the other: the one at 5 to the east, the one at 6 to the
        // west.
        assertTrue(draft.contains(at(5, 0, 2, "oak_fence\",Properties:{north:\"false\",east:\"true\",south:\"false\",west:\"false\"")), draft);
        assertTrue(draft.contains(at(6, 0, 2, "oak_fence\",Properties:{north:\"false\",east:\"false\",south:\"false\",west:\"true\"")), draft);
        // The bed's head is saved one block further, at z=3.
        assertTrue(draft.contains(at(8, 0, 3, "red_bed\",Properties:{facing:\"south\",part:\"head\"")), draft);
        assertTrue(draft.contains(at(10, 1, 2, "sunflower\",Properties:{half:\"upper\"")), draft);
        // Three uses and one undo leave two candles in a single block, with nothing saved above
        // it.
        assertTrue(draft.contains(at(12, 0, 0, "candle\",Properties:{candles:\"2\"")) && !draft.contains(at(12, 1, 0, "")), draft);
        assertTrue(draft.contains(at(14, 0, 2, "oak_planks")) && draft.contains(at(15, 0, 2, "oak_planks")), draft);
        // Exactly two planks are saved, one at each of the two target cells.
        assertEquals(2, draft.split("Name:\"minecraft:oak_planks").length - 1, draft);
    }

    @Test void useOnGhostBlocksRunsTheRulesWithTheirSounds() throws Exception {
        // Each use places a fresh block at even x and then uses the listed items on it; the 29
        // extra ticks after the button let it turn off again, as shown by click_off and powered
        // false.
        String out = item("oak_door").before(0).with("use", "tick").hand()
            .use(2, "oak_button", (String) null).with("tick 29").use(4, "note_block", (String) null).use(6, "candle", "flint_and_steel")
            .use(8, "cauldron", "water_bucket", "glass_bottle").use(10, "flower_pot", "dandelion").use(12, "oak_log", "wooden_axe")
            .use(14, "grass_block", "wooden_shovel").use(16, "pumpkin", "shears").with("press F6", "tick").run();
        String draft = draft();
        // After one use the note block is at note 1, played at pitch 2^((1-12)/12), about 0.53.
        for (String sound : new String[] {"block.wooden_door.open at 0.5 0.5 2.5", "block.wooden_button.click_on at 2.5", "block.wooden_button.click_off at 2.5",
            "block.note_block.harp at 4.5 0.5 0.5 (field_15245, volume 0.70, pitch 0.53)", "item.bucket.empty at 8.5", "item.bottle.fill at 8.5",
            "item.axe.strip at 12.5", "item.shovel.flatten at 14.5", "block.pumpkin.carve at 16.5"})
            assertTrue(out.contains("sound minecraft:" + sound), sound + "\n" + out);
        // The door is open, the button off, the candle lit, and the cauldron at level 2 after a
        // bucket and one bottle; the pot, log, grass and pumpkin are saved as their changed
        // blocks.
        for (String state : new String[] {at(0, 1, 2, "oak_door\",Properties:{facing:\"south\",half:\"upper\",hinge:\"left\",open:\"true\""),
            at(2, 0, 0, "oak_button\",Properties:{facing:\"up\",powered:\"false\""), at(4, 0, 0, "note_block\",Properties:{instrument:\"harp\",note:\"1\""),
            at(6, 0, 0, "candle\",Properties:{candles:\"1\",lit:\"true\""), at(8, 0, 0, "water_cauldron\",Properties:{level:\"2\""),
            at(10, 0, 0, "potted_dandelion"), at(12, 0, 0, "stripped_oak_log"), at(14, 0, 0, "dirt_path"), at(16, 0, 0, "carved_pumpkin\",Properties:{facing:\"north\"")})
            assertTrue(draft.contains(state), state + "\n" + draft);
    }

    @Test void inspectorCyclesPropertiesFillsSlotsAndTypesSignsAsUndoSteps() throws Exception {
        // The chest at 0 gets a plank through the inspector, the sign at 2 is opened by a second
        // use and given Hello, and the stairs at 4 have their facing changed through
        // block_properties and then undone.
        String out = above(0).item("chest").with("use", "tick", "press 2", "tick").item("oak_planks")
            .with("use", "tick", "screen", "click Set slot from held item", "frame", "draws", "close", "press 1", "tick")
            .above(2).item("oak_sign").with("use", "tick", "use", "tick", "click Sign line 1", "type Hello", "click Save text", "frame", "draws", "close")
            .above(4).item("oak_stairs").with("use", "tick", "press key.phantom_builder.block_properties", "tick", "click facing: south", "screen",
                "frame", "draws", "close", "press key.phantom_builder.undo", "tick", "press F6", "tick").run();
        String draft = draft();
        // Using the chest opens the inspector, which lists Block state and Contents.
        assertTrue(out.contains("screen: Phantom block\n  [Block state]\n  [Contents] (inactive)"), out);
        assertTrue(out.contains("text \"Set phantom container slot saved.\""), out);
        assertTrue(out.contains("text \"Edit phantom sign saved.\""), out);
        // Clicking facing: south turns it to west in the next screen listing.
        assertTrue(out.contains("[facing: west]") && out.contains("text \"Change block property saved.\""), out);
        assertTrue(out.contains("overlay: Undid: Change block property"), out);
        // Set slot stores one plank in slot 0, not the held stack.
        assertTrue(draft.contains("Items:[{id:\"minecraft:oak_planks\",count:1,Slot:0b}]"), draft);
        assertTrue(draft.contains("front_text:{messages:[\"Hello\", \"\", \"\", \"\"]"), draft);
        // The undo restores facing south, and the saved draft shows it.
        assertTrue(draft.contains(at(4, 0, 0, "oak_stairs\",Properties:{facing:\"south\"")), draft);
    }
}
