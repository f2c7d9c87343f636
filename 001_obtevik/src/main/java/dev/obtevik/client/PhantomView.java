package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Whether the phantoms are drawn at all. Always while phantom mode is active
 * or the guide is enabled; elsewhere it is a personal outside toggle (off
 * by default).
 */
@Environment(EnvType.CLIENT)
public final class PhantomView {
    /** Phantoms drawn outside phantom mode - off by default. */
    private static boolean outside;

    private PhantomView() {}

    /** Phantoms are drawn now. */
    public static boolean isVisible() {
        // Visibility ignores the outline and selection settings. Those only affect hasOutlines().
        return PhantomMode.isActive() || outside || PhantomGuide.enabled();
    }

    /** Outlines are shown with the guide; in phantom mode when outlines are
     *  enabled or there is a selection; otherwise with the outside view. */
    public static boolean hasOutlines() {
        if (PhantomGuide.enabled()) return true;
        // Inside phantom mode the outside toggle has no effect on outlines.
        return PhantomMode.isActive()
                ? PhantomOutlines.isEnabled() || PhantomEdits.hasSelection()
                : outside;
    }

    /** The seen-from-outside state. */
    public static boolean isOutsideEnabled() {
        return outside;
    }

    /** Flip the outside view. */
    public static void toggleOutside() {
        outside = !outside;
    }

    public static void reset() {
        // Back to the default of not drawing phantoms outside phantom mode.
        outside = false;
    }
}
