// Stand-in for FML Loader: finds @Mod classes in coremod jars that contain mods and fires FMLInitializationEvent at their handlers.
package net.minecraftforge.fml.common;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;

public final class Loader {
    public static void load(List<Path> roots, PrintStream out) throws Exception {
        for (Path root : roots) {
            List<String> names;
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(p -> root.relativize(p).toString().replace('\\', '/')).filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).collect(Collectors.toList());
            }
            for (String name : names) {
                Class<?> c = Class.forName(name, false, Loader.class.getClassLoader());
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null) continue;
                Object instance = c.newInstance();
                out.println("[FML] mod " + mod.modid() + " " + mod.version());
                // Calls only FMLInitializationEvent handlers, while real FML also sends the
                // pre-init and post-init events to @Mod.EventHandler methods.
                for (Method m : c.getMethods())
                    if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == FMLInitializationEvent.class) m.invoke(instance, new FMLInitializationEvent());
            }
        }
    }
}
