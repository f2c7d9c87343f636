// Stand-in for Minecraft 1.21 ArmorStandEntity (intermediary class_1531): an armour stand with equipment and arms.
package net.minecraft;

public class class_1531 extends class_1309 {
    public boolean field_99170;

    public class_1531(class_1937 world, double x, double y, double z) {
        super(class_1299.field_99152, world);
        method_5814(x, y, z);
    }

    public void method_6913(boolean showArms) { field_99170 = showArms; }
}
