// Stand-in for Minecraft 1.21 RespawnAnchorBlock (intermediary class_4969): a respawn anchor charged zero to four times.
package net.minecraft;

public class class_4969 extends class_2248 {
    public static final class_2758 field_23153 = new class_2758("charges", 0, 4);

    public class_4969(Settings settings) { super(settings.light(s -> s.method_11654(field_23153) * 15 / 4), field_23153); }
}
