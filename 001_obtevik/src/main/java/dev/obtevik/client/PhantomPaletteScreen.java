/*
 * Lays out one button per palette block in a four-column grid, plus a Done button. Clicking a
 * block passes its default state to PhantomBlocks.select, shows the block's name to the player and
 * closes the screen. Text drawn after the widgets labels the grid and notes that the choice is
 * only a preview.
 */
package dev.obtevik.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Picks the phantom block to place from a fixed palette. */
@Environment(EnvType.CLIENT)
public final class PhantomPaletteScreen extends class_437 {
    /**
     * Fourteen entries fill rows 0 to 3 of the four-column grid, with the last row holding two
     * buttons. Done sits at row 4, so more than 16 entries would overlap it.
     */
    private static final List<class_2248> PALETTE = List.of(
            class_2246.field_10340, class_2246.field_10445,
            class_2246.field_10104, class_2246.field_28900,
            class_2246.field_10161, class_2246.field_9975,
            class_2246.field_10075, class_2246.field_10107,
            class_2246.field_10058, class_2246.field_10033,
            class_2246.field_10431, class_2246.field_10503,
            class_2246.field_10171, class_2246.field_16541);

    public PhantomPaletteScreen() {
        super(class_2561.method_43470("Phantom Block Palette"));
    }

    @Override protected void method_25426() {
        int columns = 4, width = 118, height = 24, gap = 6;
        // With 4 columns of 118 and 3 gaps of 6, totalWidth is 472 + 18 = 490, and left centres
        // that width on the screen.
        int totalWidth = columns * width + (columns - 1) * gap;
        int left = (field_22789 - totalWidth) / 2;
        int top = field_22790 / 2 - 80;
        for (int index = 0; index < PALETTE.size(); index++) {
            class_2248 block = PALETTE.get(index);
            // Index 5, for example, lands in column 1, row 1, which is left + 124 and top + 30.
            int column = index % columns, row = index / columns;
            method_37063(class_4185.method_46430(class_2561.method_43471(block.method_63499()),
                    button -> {
                        class_2680 state = block.method_9564();
                        PhantomBlocks.select(state);
                        // The player message is skipped when there is no client or player, but the
                        // selection has already been made by then.
                        if (field_22787 != null && field_22787.field_1724 != null) {
                            field_22787.field_1724.method_7353(class_2561.method_43470(
                                    "Preview block: " + class_2561.method_43471(
                                            block.method_63499()).getString()), true);
                        }
                        field_22787.method_29970(null);
                    })
                    .method_46434(left + column * (width + gap),
                            top + row * (height + gap), width, height)
                    .method_46431());
        }
        // top + 4 * (24 + 6) = top + 120 places Done one row below the last grid row, which ends
        // at top + 114.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"),
                button -> field_22787.method_29970(null))
                .method_46434(field_22789 / 2 - 60, top + 4 * (height + gap), 120, 24)
                .method_46431());
    }

    /**
     * The widgets are drawn first, so the two text lines render over them. The title at height/2 -
     * 105 sits 25 above the grid, and the note at height/2 + 75 sits below Done, which spans
     * height/2 + 40 to height/2 + 64.
     */
    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY,
                                      float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_25300(field_22793, "Choose a phantom block",
                field_22789 / 2, field_22790 / 2 - 105, 0xffffffff);
        graphics.method_25300(field_22793,
                "Temporary preview only — no inventory or world changes",
                field_22789 / 2, field_22790 / 2 + 75, 0xffb8dde8);
    }

    @Override public boolean method_25421() { return false; }
}
