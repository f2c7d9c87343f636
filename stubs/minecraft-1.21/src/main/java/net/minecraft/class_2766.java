// Stand-in for Minecraft 1.21 NoteBlockInstrument (intermediary class_2766): a note block's instrument and its sound.
package net.minecraft;

public enum class_2766 {
    HARP("harp"), BASEDRUM("basedrum"), SNARE("snare"), HAT("hat"), BASS("bass"), FLUTE("flute"), BELL("bell"), GUITAR("guitar"),
    CHIME("chime"), XYLOPHONE("xylophone"), IRON_XYLOPHONE("iron_xylophone"), COW_BELL("cow_bell"), DIDGERIDOO("didgeridoo"),
    BIT("bit"), BANJO("banjo"), PLING("pling"), CUSTOM_HEAD("custom_head");

    private final String name;
    private final class_6880<class_3414> sound;

    class_2766(String name) { this.name = name; sound = class_6880.method_40223(class_3414.method_99501("block.note_block." + name)); }

    public class_6880<class_3414> method_11886() { return sound; }
    /** Heads bring their own sound. */
    public boolean method_47890() { return this == CUSTOM_HEAD; }
    @Override public String toString() { return name; }
}
