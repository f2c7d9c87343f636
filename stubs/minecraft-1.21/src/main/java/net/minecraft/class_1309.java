// Stand-in for Minecraft 1.21 LivingEntity (intermediary class_1309): health, damage, equipment, body/head yaw, limbs, swing.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    /** Limb animation state (intermediary field_42108's type). */
    public static final class Limbs {
        public float field_99160, field_99161;

        public void method_48568(float speed, float multiplier, float scale) {
            field_99161 += (Math.min(speed * multiplier, 1) - field_99161) * 0.4f;
            field_99160 += field_99161 * scale;
        }
    }

    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health = 20;
    public int field_6235;
    public float field_6283, field_6220, field_6241, field_6259, field_6211, field_6225, field_6249;
    public final Limbs field_42108 = new Limbs();
    public int field_99162;
    public class_1268 field_99163;

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public float method_6032() { return health; }
    /**
     * Absorption is always 0 here. Minecraft stores and returns a real absorption amount.
     */
    public float method_6067() { return 0; }
    public boolean method_29504() { return health <= 0; }
    /** Takes damage and starts the hurt animation. */
    public void method_99040(float amount) {
        health = Math.max(0, health - amount);
        field_6235 = 10;
    }
    public void method_99041() { health = 0; }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_99100); }
    /**
     * Every stack maps to the main hand here. Minecraft picks an armour or other slot from the
     * item's equippable data.
     */
    public class_1304 method_32326(class_1799 stack) { return class_1304.field_6173; }

    /** Starts a hand swing (swing ticks count up to 6). */
    public void method_23667(class_1268 hand, boolean fromServerPlayer) {
        field_99163 = hand;
        field_99162 = 1;
    }

    @Override public void method_99000() {
        super.method_99000();
        field_6220 = field_6283;
        field_6259 = field_6241;
        if (field_6235 > 0) field_6235--;
        if (field_99162 > 0 && ++field_99162 > 6) field_99162 = 0;
    }
}
