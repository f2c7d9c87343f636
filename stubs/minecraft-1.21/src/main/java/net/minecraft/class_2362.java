// Stand-in for Minecraft 1.21 FlowerPotBlock (intermediary class_2362): a flower pot, empty (air) or holding a plant.
package net.minecraft;

public class class_2362 extends class_2248 {
    private final class_2248 content;

    public class_2362(class_2248 content, Settings settings) { super(settings.shape(class_259.px(5, 0, 5, 11, 6, 11))); this.content = content; }

    public class_2248 method_16231() { return content; }
}
