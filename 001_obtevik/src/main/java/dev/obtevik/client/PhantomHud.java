/*
 * Draws one text line, trimmed to a width, on top of a filled box.
 */
package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class PhantomHud {
  private PhantomHud() {
  }

  public static void draw(class_332 gui, class_327 font, class_2561 text, int x, int y, int width, int color) {
    // A negative width is clamped to zero before trimming.
    String line = font.method_27523(text.getString(), Math.max(0, width));
    // The box follows the trimmed line's measured width rather than the requested width, with two
    // pixels of margin on every side.
    gui.method_25294(
        x - 2,
        y - 2,
        x + font.method_1727(line) + 2,
        y + font.field_2000 + 2,
        Integer.MIN_VALUE);
    gui.method_25303(font, line, x, y, color);
  }
}
