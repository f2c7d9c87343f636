// Stand-in for LaunchWrapper Launch (the game's main): loads coremods named in manifests, then starts the game in the transforming class loader.
package net.minecraft.launchwrapper;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

public final class Launch {
    /** Usage: Launch [gameDir]; console commands are read from standard input. */
    public static void main(String[] args) throws Exception {
        // The game's log is standard error (Log4j API's simple logger), warnings included.
        if (System.getProperty("org.apache.logging.log4j.simplelog.level") == null) System.setProperty("org.apache.logging.log4j.simplelog.level", "WARN");
        run(new File(args.length > 0 ? args[0] : "."), new InputStreamReader(System.in, StandardCharsets.UTF_8), System.out);
    }

    /** The in-process start (tests): same path as main. */
    public static void run(File gameDir, Reader in, PrintStream out) throws Exception {
        ClassLoader parent = Launch.class.getClassLoader();
        LaunchClassLoader loader = new LaunchClassLoader(parent);
        List<Path> mods = new ArrayList<>();
        for (URL url : Collections.list(parent.getResources("META-INF/MANIFEST.MF"))) {
            Attributes a;
            try (InputStream s = url.openStream()) { a = new Manifest(s).getMainAttributes(); }
            String core = a.getValue("FMLCorePlugin");
            if (core == null) continue;
            Class<?> c = Class.forName(core, true, loader);
            IFMLLoadingPlugin.TransformerExclusions ex = c.getAnnotation(IFMLLoadingPlugin.TransformerExclusions.class);
            if (ex != null) for (String e : ex.value()) loader.addTransformerExclusion(e);
            // Only the ASM transformer classes are taken; the plugin's other hooks go uncalled.
            for (String t : ((IFMLLoadingPlugin) c.newInstance()).getASMTransformerClass()) loader.registerTransformer(t);
            out.println("[FML] coremod " + core);
            if ("true".equals(a.getValue("FMLCorePluginContainsFMLMod"))) mods.add(root(url));
        }
        // Enters through a run method, where the real launcher calls the game's main.
        Class.forName("net.minecraft.client.main.Main", true, loader).getMethod("run", File.class, Reader.class, PrintStream.class, List.class)
            .invoke(null, gameDir, in, out, mods);
    }

    private static Path root(URL manifest) throws Exception {
        String u = manifest.toString();
        if (!u.startsWith("jar:")) return Paths.get(manifest.toURI()).getParent().getParent();
        return FileSystems.newFileSystem(Paths.get(URI.create(u.substring(4, u.indexOf("!/")))), (ClassLoader) null).getPath("/");
    }
}
