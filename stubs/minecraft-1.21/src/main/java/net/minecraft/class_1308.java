// Stand-in for Minecraft 1.21 MobEntity (intermediary class_1308): a mob with AI and loot flags.
package net.minecraft;

public class class_1308 extends class_1309 {
    private boolean aiDisabled, canPickUpLoot = true;

    public class_1308(class_1299<?> type, class_1937 world) { super(type, world); }

    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }
    public void method_5952(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
}
