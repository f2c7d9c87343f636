// Stand-in for Minecraft 1.21 LeveledCauldronBlock (intermediary class_5556): a cauldron filled one to three levels.
package net.minecraft;

public class class_5556 extends class_2275 {
    public static final class_2758 field_27206 = new class_2758("level", 1, 3);

    public class_5556(Settings settings) { super(settings, false, field_27206); }

    @Override public boolean method_32766(class_2680 state) { return state.method_11654(field_27206) == 3; }
}
