// Stand-in for Minecraft 1.21 CreativeInventoryScreen (intermediary class_481): opened by the inventory key in creative; items come by `give`.
package net.minecraft;

public class class_481 extends class_437 {
    public final class_746 player;

    public class_481(class_746 player, Object enabledFeatures, boolean operatorTab) {
        super(class_2561.method_43470("Creative Inventory"));
        this.player = player;
    }

    @Override public boolean method_25421() { return false; }

    @Override public boolean keyPressed(class_3675.class_306 key) {
        if (!key.equals(field_22787.field_1690.inventoryKey.key())) return super.keyPressed(key);
        method_25419();
        return true;
    }
}
