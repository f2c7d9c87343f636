// Stand-in for Minecraft 1.21 Registries (intermediary class_7923): the block and item registries.
package net.minecraft;

public final class class_7923 {
    public static final class_92001<class_2248> field_41175 = new class_92001<>("net.minecraft.class_2246");
    public static final class_92001<class_1792> field_41178 = new class_92001<>("net.minecraft.class_1802");
}
