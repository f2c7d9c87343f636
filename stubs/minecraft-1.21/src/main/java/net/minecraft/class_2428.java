// Stand-in for Minecraft 1.21 NoteBlock (intermediary class_2428): a tuned note block with an instrument.
package net.minecraft;

public class class_2428 extends class_2248 {
    public static final class_2758 field_11324 = new class_2758("note", 0, 24);
    public static final class_2769<class_2766> field_11325 = class_2769.of("instrument", class_2766.values());

    public class_2428(Settings settings) { super(settings, field_11325, field_11324, class_2741.POWERED); }

    /** Pitch of a note: 0 is 0.5, 12 is 1, 24 is 2. */
    public static float method_49818(int note) { return (float) Math.pow(2.0, (note - 12) / 12.0); }
}
