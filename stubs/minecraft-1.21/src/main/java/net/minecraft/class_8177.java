// Stand-in for Minecraft 1.21 BlockSetType (intermediary class_8177): the door/trapdoor/button sounds of a wood or metal set.
package net.minecraft;

public record class_8177(String name, class_3414 comp_1291, class_3414 comp_1292, class_3414 comp_1293, class_3414 comp_1294,
                         class_3414 comp_1297, class_3414 comp_1298) {
    /**
     * STONE gets stone_door and stone_trapdoor sound ids, while the game's stone set reuses the
     * iron door and trapdoor sounds.
     */
    public static final class_8177 IRON = metal("iron"), COPPER = metal("copper"), OAK = of("oak", "wooden"), STONE = of("stone", "stone");

    private static class_3414 s(String path) { return class_3414.method_99501(path); }
    private static class_8177 of(String name, String kind) {
        return new class_8177(name, s("block." + kind + "_door.close"), s("block." + kind + "_door.open"), s("block." + kind + "_trapdoor.close"),
                s("block." + kind + "_trapdoor.open"), s("block." + kind + "_button.click_off"), s("block." + kind + "_button.click_on"));
    }
    private static class_8177 metal(String name) {
        return new class_8177(name, s("block." + name + "_door.close"), s("block." + name + "_door.open"), s("block." + name + "_trapdoor.close"),
                s("block." + name + "_trapdoor.open"), s("block.stone_button.click_off"), s("block.stone_button.click_on"));
    }
}
