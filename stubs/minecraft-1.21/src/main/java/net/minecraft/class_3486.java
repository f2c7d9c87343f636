// Stand-in for Minecraft 1.21 FluidTags (intermediary class_3486): fluid tags the mod tests against.
package net.minecraft;

public final class class_3486 {
    private class_3486() {}

    public static final class_6862<class_3611> field_15517 = new class_6862<>(class_2960.method_60656("water"), f -> f == class_3611.WATER);
}
