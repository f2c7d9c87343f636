// Stand-in for Minecraft 1.21 Item (intermediary class_1792): an item kind with id, stack size and default components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    /** Block to its item; filled by block items. */
    public static final Map<class_2248, class_1792> field_99600 = new HashMap<>();
    public final Map<class_9331<?>, Object> field_99605 = new HashMap<>();
    private final int maxCount;
    String id = "air";

    public class_1792() { this(64); }
    public class_1792(int maxCount) { this.maxCount = maxCount; }

    public int method_99602() { return maxCount; }
    /** Use on a block; the default does nothing. */
    public class_1269 method_99603(class_1750 context) { return class_1269.field_5811; }
    @Override public String toString() { return "minecraft:" + id; }
}
