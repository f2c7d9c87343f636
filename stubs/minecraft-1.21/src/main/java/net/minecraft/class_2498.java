// Stand-in for Minecraft 1.21 BlockSoundGroup (intermediary class_2498): a block's break/place/hit sounds with volume and pitch.
package net.minecraft;

public class class_2498 {
    public static final class_2498 STONE = of("stone"), WOOD = of("wood"), GLASS = of("glass"), GRASS = of("grass"),
            GRAVEL = of("gravel"), METAL = of("metal"), WOOL = of("wool"), COPPER = of("copper"), CANDLE = of("candle"),
            LANTERN = of("lantern"), SNOW = of("snow"), ROOTED_DIRT = of("rooted_dirt");
    private final float volume, pitch;
    private final class_3414 breakSound, placeSound, hitSound;

    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 placeSound, class_3414 hitSound) {
        this.volume = volume; this.pitch = pitch; this.breakSound = breakSound; this.placeSound = placeSound; this.hitSound = hitSound;
    }
    /**
     * Every group here gets volume 1, pitch 1 and no step or fall sound, whereas Minecraft's metal
     * group, for one, plays at pitch 1.5.
     */
    private static class_2498 of(String name) {
        return new class_2498(1.0F, 1.0F, class_3414.method_99501("block." + name + ".break"), class_3414.method_99501("block." + name + ".place"), class_3414.method_99501("block." + name + ".hit"));
    }

    public float method_10597() { return volume; }
    public float method_10599() { return pitch; }
    public class_3414 method_10595() { return breakSound; }
    public class_3414 method_10598() { return placeSound; }
    public class_3414 hitSound() { return hitSound; }
}
