// Stand-in for Minecraft 1.21 SignText (intermediary class_8242): one side of a sign: four lines, dye colour, glow.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_8242 {
    public static final Codec<class_8242> field_43298 = Codec.of(class_8242::write, class_8242::read);
    private final class_2561[] messages;
    private final class_1767 color;
    private final boolean glowing;

    public class_8242() { this(new class_2561[]{empty(), empty(), empty(), empty()}, class_1767.BLACK, false); }
    private class_8242(class_2561[] messages, class_1767 color, boolean glowing) { this.messages = messages; this.color = color; this.glowing = glowing; }
    private static class_2561 empty() { return class_2561.method_43470(""); }

    /**
     * The filtered flag is ignored because no filtered lines are kept, unlike the game, which
     * stores a separate filtered set and returns it when asked.
     */
    public class_2561[] method_49877(boolean filtered) { return messages.clone(); }
    public class_8242 method_49857(int line, class_2561 text) {
        class_2561[] copy = messages.clone();
        copy[line] = text;
        return new class_8242(copy, color, glowing);
    }
    public class_8242 method_49862(class_1767 color) { return new class_8242(messages, color, glowing); }
    public class_8242 method_49867(boolean glowing) { return new class_8242(messages, color, glowing); }

    private static Object write(class_8242 t) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> lines = new ArrayList<>();
        // Lines are written as plain strings, so styling is lost; the game's codec stores full
        // text components.
        for (class_2561 line : t.messages) lines.add(line.getString());
        m.put("messages", lines);
        m.put("color", t.color.name().toLowerCase());
        m.put("has_glowing_text", t.glowing);
        return m;
    }
    private static class_8242 read(Object data) {
        Map<?, ?> m = (Map<?, ?>) data;
        List<?> lines = (List<?>) m.get("messages");
        class_2561[] messages = new class_2561[4];
        for (int i = 0; i < 4; i++) messages[i] = class_2561.method_43470(String.valueOf(lines.get(i)));
        Object glow = m.get("has_glowing_text");
        return new class_8242(messages, class_1767.valueOf(String.valueOf(m.get("color")).toUpperCase()),
                glow instanceof Boolean b ? b : ((Number) glow).intValue() != 0);
    }
}
