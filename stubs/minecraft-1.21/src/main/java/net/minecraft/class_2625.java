// Stand-in for Minecraft 1.21 SignBlockEntity (intermediary class_2625): a sign's front and back text.
package net.minecraft;

import java.util.Map;

public class class_2625 extends class_2586 {
    private class_8242 front = new class_8242(), back = new class_8242();

    public class_2625(class_2338 pos, class_2680 state) { super(SIGN, pos, state); }

    public class_8242 method_49843(boolean front) { return front ? this.front : back; }
    /**
     * Minecraft also saves an is_waxed flag, and this stub writes only the two texts.
     */
    @Override protected void write(Map<String, Object> data) {
        data.put("front_text", class_8242.field_43298.write(front));
        data.put("back_text", class_8242.field_43298.write(back));
    }
    @Override protected void read(Map<String, Object> data) {
        if (data.containsKey("front_text")) front = class_8242.field_43298.read(data.get("front_text"));
        if (data.containsKey("back_text")) back = class_8242.field_43298.read(data.get("back_text"));
    }
}
