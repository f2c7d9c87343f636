// Stand-in for Minecraft 1.21 IntegratedServer (intermediary class_1132): the singleplayer world being played, with its save folder.
package net.minecraft;

import java.nio.file.Path;

public class class_1132 {
    private final Path saveDir;

    public class_1132(Path saveDir) { this.saveDir = saveDir; }

    /** getSavePath: the save folder (ROOT is the only kind used). */
    public Path method_27050(class_5218 kind) { return saveDir; }
}
