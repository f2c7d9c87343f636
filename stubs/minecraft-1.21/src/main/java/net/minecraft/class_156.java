// Stand-in for Minecraft 1.21 Util (intermediary class_156): the OS opener, which prints "opened <path>" instead of launching anything.
package net.minecraft;

import java.nio.file.Path;

public final class class_156 {
    private static final class_92007 OS = new class_92007();

    public static class_92007 method_668() { return OS; }

    /** Util.OperatingSystem. */
    public static final class class_92007 {
        /** Shows "opened <path>" through the client instead of launching a file manager. */
        public void method_60932(Path path) {
            if (class_310.method_1551() != null) class_310.method_1551().show("opened " + path);
            else System.out.println("opened " + path);
        }
    }
}
