// Stand-in for Minecraft 1.21 SpawnEggItem (intermediary class_1826): spawns its entity type on a block.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<?> type;

    public class_1826(class_1299<?> type) { this.type = type; }

    public class_1299<?> method_8015(class_1799 stack) { return type; }

    /** Spawns the mob on the clicked face, facing away from the player. */
    @Override public class_1269 method_99603(class_1750 context) {
        class_1937 world = context.method_8045();
        class_1297 entity = type.method_5883(world, class_3730.field_16465);
        if (entity == null) return class_1269.field_99011;
        class_2338 pos = context.method_8037();
        entity.method_60949(class_243.method_24953(pos).method_1019(new class_243(0, -0.5, 0)), context.method_99405().method_36454() + 180, 0);
        world.method_99951(entity);
        if (!context.method_99405().method_31549().field_7477) context.method_8041().method_7939(context.method_8041().method_7947() - 1);
        return class_1269.field_99010;
    }
}
