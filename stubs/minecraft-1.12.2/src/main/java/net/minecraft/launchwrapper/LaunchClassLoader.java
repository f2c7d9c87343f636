// Stand-in for LaunchWrapper LaunchClassLoader: one child-first loader for game and mods that passes class bytes through the transformers.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads class bytes from the parent loader's resources, where the real loader is a URL class
 * loader with its own classpath.
 */
public final class LaunchClassLoader extends ClassLoader {
    private final List<IClassTransformer> transformers = new ArrayList<>();
    private final List<String> exclusions = new ArrayList<>(Arrays.asList("java.", "javax.", "sun.", "jdk.", "net.minecraft.launchwrapper.",
        "net.minecraftforge.fml.relauncher.", "org.objectweb.asm.", "org.apache.logging.", "com.google."));
    private final List<String> transformerExclusions = new ArrayList<>();

    public LaunchClassLoader(ClassLoader parent) { super(parent); }

    public void registerTransformer(String name) throws ReflectiveOperationException { transformers.add((IClassTransformer) loadClass(name).newInstance()); }

    public void addTransformerExclusion(String prefix) { transformerExclusions.add(prefix); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c != null) return c;
            if (exclusions.stream().anyMatch(name::startsWith)) return super.loadClass(name, resolve);
            byte[] bytes;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) return super.loadClass(name, resolve);
                ByteArrayOutputStream out = new ByteArrayOutputStream(); byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                bytes = out.toByteArray();
            } catch (IOException e) { throw new ClassNotFoundException(name, e); }
            // Passes the class name as both names, as no renaming transformer is set up.
            if (transformerExclusions.stream().noneMatch(name::startsWith)) for (IClassTransformer t : transformers) bytes = t.transform(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
