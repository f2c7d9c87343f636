// Stand-in for Minecraft 1.21 NbtOps (intermediary class_2509): DynamicOps whose values are NBT tags.
package net.minecraft;

import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    @Override public class_2520 create(Object plain) {
        if (plain instanceof class_2520 tag) return tag;
        if (plain instanceof Map<?, ?> map) {
            class_2487 c = new class_2487();
            map.forEach((k, v) -> c.method_10566((String) k, create(v)));
            return c;
        }
        if (plain instanceof List<?> list) {
            class_2499 l = new class_2499();
            for (Object v : list) l.add(create(v));
            return l;
        }
        return class_2520.class_92011.method_92014(plain);
    }

    @Override public Object plain(class_2520 tag) {
        if (tag instanceof class_2487 c) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : c.method_10541()) map.put(key, plain(c.method_10580(key)));
            return map;
        }
        if (tag instanceof class_2499 l) {
            List<Object> list = new ArrayList<>();
            for (class_2520 e : l) list.add(plain(e));
            return list;
        }
        if (tag == null) throw new IllegalArgumentException("Missing value");
        return ((class_2520.class_92011) tag).method_92015();
    }
}
