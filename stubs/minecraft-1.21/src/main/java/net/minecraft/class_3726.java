// Stand-in for Minecraft 1.21 ShapeContext (intermediary class_3726): who asks for a shape (an entity, or nobody).
package net.minecraft;

public class class_3726 {
    private static final class_3726 ANY = new class_3726();

    /** Shapes here do not depend on who asks. */
    public static class_3726 method_16194() { return ANY; }
    public static class_3726 method_16195(class_1297 entity) { return ANY; }
}
