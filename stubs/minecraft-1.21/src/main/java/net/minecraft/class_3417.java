// Stand-in for Minecraft 1.21 SoundEvents (intermediary class_3417): the sounds the game and the mod play.
package net.minecraft;

/**
 * These sounds are only built from their ids and never registered, where vanilla registers each
 * one in the sound event registry.
 */
public final class class_3417 {
    private static class_3414 of(String path) { return class_3414.method_99501(path); }

    public static final class_3414 field_14962 = of("block.lever.click");
    public static final class_3414 field_14762 = of("block.comparator.click");
    public static final class_6880<class_3414> field_20614 = class_6880.method_40223(of("entity.generic.eat"));
    public static final class_3414 field_26947 = of("block.cake.add_candle");
    public static final class_3414 field_14834 = of("item.bucket.empty");
    public static final class_3414 field_15010 = of("item.bucket.empty_lava");
    public static final class_3414 field_27847 = of("item.bucket.empty_powder_snow");
    public static final class_3414 field_15126 = of("item.bucket.fill");
    public static final class_3414 field_15202 = of("item.bucket.fill_lava");
    public static final class_3414 field_27846 = of("item.bucket.fill_powder_snow");
    public static final class_3414 field_14779 = of("item.bottle.fill");
    public static final class_3414 field_14826 = of("item.bottle.empty");
    public static final class_3414 field_29543 = of("item.honeycomb.wax_on");
    public static final class_3414 field_14619 = of("block.pumpkin.carve");
    public static final class_3414 field_14675 = of("item.axe.strip");
    public static final class_3414 field_29541 = of("item.axe.scrape");
    public static final class_3414 field_29542 = of("item.axe.wax_off");
    public static final class_3414 field_14616 = of("item.shovel.flatten");
    public static final class_3414 field_14846 = of("item.hoe.till");
    public static final class_3414 field_14969 = of("entity.armor_stand.place");
    public static final class_3414 field_14875 = of("entity.painting.place");
    public static final class_3414 field_99130 = of("entity.item_frame.place");
    public static final class_3414 field_99131 = of("entity.item_frame.add_item");
    public static final class_3414 field_99132 = of("entity.item_frame.rotate_item");
    public static final class_3414 field_99133 = of("entity.glow_item_frame.place");
    public static final class_3414 field_99134 = of("entity.glow_item_frame.add_item");
    public static final class_3414 field_99135 = of("entity.glow_item_frame.rotate_item");

    private class_3417() {}
}
