// Stand-in for Minecraft 1.21 ButtonWidget (intermediary class_4185) and its builder: a labelled button with a press action.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 action;

    /**
     * Unlike Minecraft's ButtonWidget, this constructor takes no narration supplier, and the
     * builder has no tooltip or narration setters.
     */
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) { return new class_7840(message, action); }

    @Override public void onClick() { action.onPress(this); }

    public interface class_4241 { void onPress(class_4185 button); }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 action;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, action); }
    }
}
