// Stand-in for Minecraft 1.21 AxeItem (intermediary class_1743): an axe, with the log-to-stripped-log table.
package net.minecraft;

import java.util.Map;

public class class_1743 extends class_1792 {
    private static final Map<class_2248, class_2248> field_7898 =
            class_1802.method_99620(id -> id.matches(".*_(log|wood|stem|hyphae)") ? "stripped_" + id : id);

    public class_1743() { super(1); }
}
