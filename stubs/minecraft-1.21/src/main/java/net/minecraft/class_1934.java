// Stand-in for Minecraft 1.21 GameMode (intermediary class_1934): survival or creative, with their abilities.
package net.minecraft;

public enum class_1934 {
    field_9215, field_9220;

    /** Sets the abilities this mode grants. */
    public void method_99020(class_1656 abilities) {
        boolean creative = this == field_9220;
        abilities.field_7478 = creative;
        abilities.field_7477 = creative;
        abilities.field_7480 = creative;
        abilities.field_7476 = true;
        if (!creative) abilities.field_7479 = false;
    }
}
