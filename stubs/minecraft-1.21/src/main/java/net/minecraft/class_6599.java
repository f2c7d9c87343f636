// Stand-in for Minecraft 1.21 KeybindsScreen (intermediary class_6599): lists every key binding by name under its category's header; click one, then press a key to bind it (Escape unbinds); saved to options.txt.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;

public class class_6599 extends class_437 {
    private final class_437 parent;
    private final class_315 options;
    private class_304 selected;

    public class_6599(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Key Binds"));
        this.parent = parent;
        this.options = options;
    }

    @Override protected void method_25426() {
        int row = 0;
        class_304.class_11900 category = null;
        // Every binding is a fixed-position button with no scrolling, unlike the game's scrolled
        // list, which also offers a reset button.
        for (class_304 binding : class_304.all()) {
            if (!binding.category().equals(category)) { // a header per category, as "key.category.<namespace>.<path>" names it
                category = binding.category();
                method_37063(class_4185.method_46430(class_2561.method_43471("key.category." + category.id().toString().replace(':', '.')), b -> {})
                        .method_46434(field_22789 / 2 - 155, 20 + 22 * row++, 310, 20).method_46431()).field_22763 = false;
            }
            String label = class_2561.method_43471(binding.id()).getString() + ": " + binding.key();
            method_37063(class_4185.method_46430(class_2561.method_43470(binding == selected ? "> " + label + " <" : label), b -> {
                selected = binding;
                method_41843();
            }).method_46434(field_22789 / 2 - 155, 20 + 22 * row++, 310, 20).method_46431());
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419()).method_46434(field_22789 / 2 - 100, field_22790 - 29, 200, 20).method_46431());
    }

    @Override public boolean keyPressed(class_3675.class_306 key) {
        if (selected == null) return super.keyPressed(key);
        selected.bind(key.code() == 256 ? class_3675.field_16237 : key);
        field_22787.show("bound " + selected.id() + " to " + selected.key());
        selected = null;
        try {
            // A failed save throws here; the game's options save logs the failure instead.
            options.save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        method_41843();
        return true;
    }

    @Override public void method_25419() { field_22787.method_29970(parent); }
}
