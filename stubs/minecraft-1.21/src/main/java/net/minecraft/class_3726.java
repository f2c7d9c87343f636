// Stand-in for Minecraft 1.21 ShapeContext (intermediary class_3726): who asks for a shape (an entity, or nobody).
package net.minecraft;

public class class_3726 {
    private static final class_3726 ABSENT = new class_3726(null);
    private final class_1297 entity;

    private class_3726(class_1297 entity) { this.entity = entity; }

    public static class_3726 method_16194() { return ABSENT; }
    public static class_3726 method_16195(class_1297 entity) { return new class_3726(entity); }
    public class_1297 entity() { return entity; }
}
