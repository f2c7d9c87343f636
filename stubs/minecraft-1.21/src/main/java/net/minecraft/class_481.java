// Stand-in for Minecraft 1.21 CreativeInventoryScreen (intermediary class_481): opened by the inventory key in creative; typing searches item ids, a clicked item goes to the selected hotbar slot (client-side, as creative does).
package net.minecraft;

public class class_481 extends class_437 {
    public final class_746 player;
    private String query = "";

    public class_481(class_746 player, Object enabledFeatures, boolean operatorTab) {
        super(class_2561.method_43470("Creative Inventory"));
        this.player = player;
    }

    @Override public boolean method_25421() { return false; }

    /**
     * Unlike Minecraft's tabbed item grid, this shows at most nine matching item ids as buttons,
     * and none while the search text is empty.
     */
    @Override protected void method_25426() {
        class_342 search = method_37063(new class_342(field_22793, 10, 10, 150, 20, class_2561.method_43470("Search")));
        search.method_1852(query);
        search.method_1863(text -> { query = text; method_41843(); });
        int shown = 0;
        for (class_1792 item : class_7923.field_41178) {
            if (query.isEmpty() || !item.id.contains(query) || item == class_1802.field_8162 || shown == 9) continue;
            method_37063(class_4185.method_46430(class_2561.method_43470(item.id), b -> {
                        player.method_31548().method_5447(player.method_31548().method_67532(), new class_1799(item));
                        field_22787.method_1562().method_99200(new class_2873(36 + player.method_31548().method_67532(), new class_1799(item)));
                    })
                    .method_46434(10, 30 + 20 * shown++, 150, 20).method_46431());
        }
    }

    @Override public boolean keyPressed(class_3675.class_306 key) {
        if (!key.equals(field_22787.field_1690.inventoryKey.key())) return super.keyPressed(key);
        method_25419();
        return true;
    }
}
