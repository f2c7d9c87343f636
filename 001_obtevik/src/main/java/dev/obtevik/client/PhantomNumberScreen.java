/*
 * Collects one text value on its own screen and hands it to a callback. The input field copies
 * every edit into value, Apply passes value to apply, and closing returns to the parent screen. A
 * RuntimeException from apply keeps the screen open and shows an error line instead.
 */
package dev.obtevik.client;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class PhantomNumberScreen extends class_437 {
    private final class_437 parent;
    private final Consumer<String> apply;
    /**
     * Updated by the input's change listener on every edit, so Apply reads the latest text without
     * querying the widget.
     */
    private String value;
    private String error = "";

    public PhantomNumberScreen(class_437 parent, String title, String initial,
                        Consumer<String> apply) {
        super(class_2561.method_43470(title));
        this.parent = parent;
        this.value = initial;
        this.apply = apply;
    }

    protected void method_25426() {
        int middle = field_22789 / 2;
        // The input spans middle-80 to middle+80. The two 76-wide buttons below start at middle-80
        // and middle+4, which leaves an 8-pixel gap and matches the input's 160-pixel width.
        class_342 input = method_37063(new class_342(field_22793, middle - 80, 60,
                160, 20, field_22785));
        input.method_1880(10);
        input.method_1852(value);
        input.method_1863(text -> value = text);
        method_37063(class_4185.method_46430(class_2561.method_43470("Apply"), button -> {
            // The screen closes only after accept returns, so any RuntimeException thrown by the
            // consumer leaves the typed text in place for correction.
            try {
                apply.accept(value);
                method_25419();
            } catch (RuntimeException ignored) {
                error = "Enter a valid whole number.";
            }
        }).method_46434(middle - 80, 94, 76, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"),
                button -> method_25419())
                .method_46434(middle + 4, 94, 76, 20).method_46431());
    }

    /**
     * Cancel and a successful Apply both go through here, so both return to the same parent
     * screen.
     */
    @Override public void method_25419() {
        field_22787.method_29970(parent);
    }
    @Override public boolean method_25421() {
        return false;
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY,
                                      float delta) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 20, 0xffffffff);
        context.method_25300(field_22793, error, field_22789 / 2, 126, 0xffff8080);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
