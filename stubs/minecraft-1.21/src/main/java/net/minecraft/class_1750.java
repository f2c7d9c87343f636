// Stand-in for Minecraft 1.21 ItemPlacementContext (intermediary class_1750): who places what where.
package net.minecraft;

public class class_1750 {
    private final class_1657 player;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public class_1937 method_8045() { return player.method_73183(); }
    public class_1799 method_8041() { return stack; }
    public class_1657 method_99405() { return player; }
    public class_2350 method_99401() { return hit.method_17780(); }
    public class_243 method_99402() { return hit.method_17784(); }
    public class_2350 method_99404() { return class_2350.method_10150(player.method_36454()); }
    /** The clicked block if it can be replaced, else the block in front of the clicked face. */
    public class_2338 method_8037() {
        class_2338 clicked = hit.method_17777();
        return method_8045().method_8320(clicked).canReplace(this) ? clicked : clicked.method_10093(hit.method_17780());
    }
    public boolean method_7716() { return method_8045().method_8320(method_8037()).canReplace(this); }
}
