// Stand-in for Fabric Loader's KnotClient main: `--gameDir DIR`, then console commands on stdin; run(...) is the same start in-process.
package net.fabricmc.loader.impl.launch.knot;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Path;
import java.util.List;

public final class KnotClient {
    public static void main(String[] args) throws Exception {
        Path dir = Path.of(".");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) dir = Path.of(args[i + 1]);
        run(dir, new InputStreamReader(System.in), System.out);
    }

    /** Starts the game in this JVM (fresh game class loader, mixins applied), runs the commands, returns when they end or on `quit`. Mods whose ids are given are left out. */
    public static void run(Path gameDir, Reader commands, PrintStream out, String... withoutMods) throws Exception {
        Knot.run(gameDir, commands, out, List.of(withoutMods));
    }
}
