// Stand-in for Minecraft 1.21 ActionResult (intermediary class_1269): outcome of a use or interaction.
package net.minecraft;

/**
 * Only pass, success and fail exist, each just an accepted flag and a name.
 */
public final class class_1269 {
    public static final class_1269 field_5811 = new class_1269(false, "PASS");
    public static final class_1269 field_99010 = new class_1269(true, "SUCCESS");
    public static final class_1269 field_99011 = new class_1269(false, "FAIL");
    private final boolean accepted;
    private final String name;

    private class_1269(boolean accepted, String name) { this.accepted = accepted; this.name = name; }

    public boolean method_99010() { return accepted; }
    @Override public String toString() { return name; }
}
