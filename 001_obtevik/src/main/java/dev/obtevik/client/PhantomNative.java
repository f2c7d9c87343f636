/*
 * Static helpers with no state of their own. They copy stacks with a new count and set a block
 * entity's level and state through the BlockEntityAccessor mixin. They also carry block-state
 * properties over to another block, and copy or ease an entity's stored fields in place.
 */
package dev.obtevik.client;

import dev.obtevik.mixin.client.BlockEntityAccessor;

import net.minecraft.class_1159;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;

public final class PhantomNative {
    private PhantomNative() {}

    public static class_1799 copy(class_1799 stack, int count) {
        class_1799 copy = stack.method_7972();
        copy.method_7939(count);
        return copy;
    }

    public static void level(class_2586 entity, class_1937 level) {
        ((BlockEntityAccessor) entity).obteVik$level(level);
    }

    public static void state(class_2586 entity, class_2680 state) {
        ((BlockEntityAccessor) entity).obteVik$state(state);
    }

    /**
     * Starts from the target block's default state and copies only the properties it also has.
     * Properties it lacks are dropped, and the rest stay at their defaults.
     */
    public static class_2680 properties(class_2248 block, class_2680 before) {
        class_2680 out = block.method_9564();
        for (class_2769<?> p : before.method_28501())
            if (out.method_28498(p)) out = property(out, before, p);
        return out;
    }

    /**
     * Typed helper, so the wildcard property from the loop can pass its own value type back into
     * method_11657.
     */
    private static <T extends Comparable<T>> class_2680 property(class_2680 out, class_2680 in, class_2769<T> p) {
        return out.method_11657(p, in.method_11654(p));
    }

    /**
     * Copies the values read by method_23317, method_23318 and method_23321 into two field
     * triples, and field_6031 and field_5965 into their counterparts, so each pair matches.
     */
    public static void oldPose(class_1297 e) {
        e.field_6014 = e.method_23317();
        e.field_6036 = e.method_23318();
        e.field_5969 = e.method_23321();
        e.field_6038 = e.method_23317();
        e.field_5971 = e.method_23318();
        e.field_5989 = e.method_23321();
        e.field_5982 = e.field_6031;
        e.field_6004 = e.field_5965;
    }

    public static void position(class_1297 e, class_243 p) {
        e.method_5814(p.field_1352, p.field_1351, p.field_1350);
    }

    public static void walk(class_1309 e, float speed) {
        e.field_6211 = e.field_6225;
        // Moves field_6225 40% of the way toward speed on each call: starting from 0 with speed 1,
        // it goes to 0.4, then 0.64. field_6211 keeps the prior value and field_6249 accumulates
        // the new ones.
        e.field_6225 += (speed - e.field_6225) * 0.4F;
        e.field_6249 += e.field_6225;
    }

    public static class_1159 identity() {
        class_1159 m = new class_1159();
        m.method_22668();
        return m;
    }
}
