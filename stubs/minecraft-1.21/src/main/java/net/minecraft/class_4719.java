// Stand-in for Minecraft 1.21 WoodType (intermediary class_4719): a wood's block set and fence gate sounds.
package net.minecraft;

public record class_4719(String name, class_8177 setType, class_3414 comp_1303, class_3414 comp_1304) {
    public static final class_4719 OAK = new class_4719("oak", class_8177.OAK, class_3414.method_99501("block.fence_gate.close"), class_3414.method_99501("block.fence_gate.open"));
}
