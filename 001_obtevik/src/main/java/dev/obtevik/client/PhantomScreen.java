/*
 * Exposes protected class_437 methods so that subclasses can add widgets and re-run setup with the
 * screen's current field values, and PhantomGui can draw item tooltips.
 */
package dev.obtevik.client;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public abstract class PhantomScreen extends class_437 {
    protected PhantomScreen(class_2561 title) {
        super(title);
    }

    protected <T extends class_339> T addRenderableWidget(T widget) {
        return method_25411(widget);
    }

    protected void rebuildWidgets() {
        method_25423(field_22787, field_22789, field_22790);
    }

    public void phantomTooltip(class_4587 pose, class_1799 stack, int x, int y) {
        method_25409(pose, stack, x, y);
    }
}
