package dev.obtevik.client;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

/** The exchange folder of *.phantom.nbt builds, shared by every world. */
@Environment(EnvType.CLIENT)
public final class PhantomExchange {
    private static final String SUFFIX = ".phantom.nbt";

    private PhantomExchange() {
    }

    /** Not created here; the caller creates it when it opens or writes it. */
    public static Path directory() {
        return FabricLoader.getInstance().getGameDir().resolve("phantom_builder").resolve("exchange");
    }

    /** The builds in the folder, sorted by name; a missing folder has none. */
    public static List<Path> files(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(file -> Files.isRegularFile(file)
                            && file.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(SUFFIX))
                    .sorted().toList();
        }
    }

    /** The file name an export name is written under: safe characters only, at most 64 of them. */
    public static String filename(String name) {
        String base = name == null ? "" : name.strip();
        if (base.toLowerCase(Locale.ROOT).endsWith(SUFFIX)) base = base.substring(0, base.length() - SUFFIX.length());
        base = base.replaceAll("[^A-Za-z0-9._ -]", "_").strip();
        if (base.length() > 64) base = base.substring(0, 64).strip();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) throw new IllegalArgumentException("Enter a file name.");
        return base + SUFFIX;
    }

    public static void export(Path dir, String name, class_2487 root, boolean overwrite) throws IOException {
        Path file = dir.resolve(filename(name));
        if (!overwrite && Files.exists(file)) throw new FileAlreadyExistsException(file.getFileName() + " already exists.");
        PhantomBuildSlots.write(file, root);
    }

    public static class_2487 read(Path file) throws IOException {
        class_2487 root = PhantomAutosave.read(file);
        if (!root.method_10545("Blocks") && !root.method_10545("Entities"))
            throw new IOException(file.getFileName() + " holds no build.");
        return root;
    }

    /** Replaces the draft with the build, as one undo step. */
    public static void load(class_1937 world, class_2487 root) throws Exception {
        PhantomHistory.edit(world, "Import build", () -> PhantomBuildSlots.apply(world, PhantomBuildSlots.decode(world, root)));
    }
}
