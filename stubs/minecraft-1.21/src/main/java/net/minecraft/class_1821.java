// Stand-in for Minecraft 1.21 ShovelItem (intermediary class_1821): a shovel, with the block-to-path table.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1821 extends class_1792 {
    private static final Map<class_2248, class_2680> field_8912 = new HashMap<>();

    static {
        class_1802.method_99620(id -> id.matches("grass_block|dirt|coarse_dirt|podzol|mycelium|rooted_dirt") ? "dirt_path" : id)
                .forEach((block, path) -> field_8912.put(block, path.method_9564()));
    }

    public class_1821() { super(1); }
}
