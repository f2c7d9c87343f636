// Stand-in for Fabric Loader's FabricLoader API: loaded mod ids and the game/config directories.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import net.fabricmc.loader.impl.launch.knot.Knot;

public interface FabricLoader {
    static FabricLoader getInstance() { return Knot.LOADER; }
    boolean isModLoaded(String id);
    Path getGameDir();
    Path getConfigDir();
}
