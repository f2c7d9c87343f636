/*
 * Wraps drawing calls around a fixed class_4587 pose and an optional PhantomScreen owner, so
 * callers pass only fonts, text, items and coordinates. Text and fill calls forward to class_327
 * or static class_332 methods with the stored pose. The item and width calls go through the
 * class_310 singleton and ignore the pose. Tooltips are routed back to the owning screen.
 */
package dev.obtevik.client;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

public final class PhantomGui extends class_332 {
    private final class_4587 pose;
    private final PhantomScreen owner;

    public PhantomGui(class_4587 pose, PhantomScreen owner) {
        this.pose = pose;
        this.owner = owner;
    }

    public int guiWidth() {
        return class_310.method_1551().method_22683().method_4486();
    }

    public void fill(int x, int y, int right, int bottom, int color) {
        class_332.method_25294(pose, x, y, right, bottom, color);
    }

    public int drawString(class_327 font, String text, int x, int y, int color) {
        return font.method_1720(pose, text, x, y, color);
    }

    public int drawString(class_327 font, class_2561 text, int x, int y, int color) {
        return font.method_30881(pose, text, x, y, color);
    }

    public int drawString(class_327 font, class_5481 text, int x, int y, int color) {
        return font.method_27517(pose, text, x, y, color);
    }

    /**
     * Centres the text by shifting left by half its measured width as a float: text 40 wide at x
     * 100 is drawn from 80.0.
     */
    public void drawCenteredString(class_327 font, String text, int x, int y, int color) {
        font.method_1720(pose, text, x - font.method_1727(text) / 2.0F, y, color);
    }

    public void drawCenteredString(class_327 font, class_2561 text, int x, int y, int color) {
        font.method_30881(pose, text, x - font.method_27525(text) / 2.0F, y, color);
    }

    public void renderFakeItem(class_1799 stack, int x, int y) {
        class_310.method_1551().method_1480().method_27953(stack, x, y);
    }

    /**
     * The font argument is unused, and with a null owner nothing is drawn.
     */
    public void renderTooltip(class_327 font, class_1799 stack, int x, int y) {
        if (owner != null) owner.phantomTooltip(pose, stack, x, y);
    }
}
