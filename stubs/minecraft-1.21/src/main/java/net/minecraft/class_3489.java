// Stand-in for Minecraft 1.21 ItemTags (intermediary class_3489): item tags the mod tests stacks against.
package net.minecraft;

public final class class_3489 {
    private class_3489() {}

    public static final class_6862<class_1792> field_42615 = new class_6862<>(class_2960.method_60656("shovels"), item -> item instanceof class_1821);
}
