/*
 * Keeps one player option, exit on damage, in a properties file in the Fabric config folder. The
 * getter reads the file on its first call only and caches the answer in a static field. After
 * that, neither the getter nor the setter reads the file again, so the last value set is what
 * every later call returns.
 */
package dev.obtevik.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.LoggerFactory;

/** Player settings kept in config/phantom_builder.properties. */
@Environment(EnvType.CLIENT)
public final class PhantomSettings {
    /**
     * Null means neither read nor set yet, which is why this is a Boolean rather than a boolean.
     */
    private static Boolean exitOnDamage;

    private PhantomSettings() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("phantom_builder.properties");
    }

    /** Read once, then cached; a missing or unreadable file gives the default, ON. */
    public static boolean exitOnDamage() {
        if (exitOnDamage == null) {
            // The default is cached before the read, so a failed read leaves ON in place and the
            // file is not tried again.
            exitOnDamage = true;
            if (Files.isRegularFile(file())) try (Reader reader = Files.newBufferedReader(file())) {
                Properties properties = new Properties();
                properties.load(reader);
                // Only the exact text false, once stripped, turns the option off: " false " gives
                // OFF, while FALSE, no or 0 keep it ON.
                exitOnDamage = !"false".equals(properties.getProperty("exitOnDamage", "true").strip());
            } catch (IOException | IllegalArgumentException e) {
                LoggerFactory.getLogger("phantom_builder").warn("Cannot read phantom_builder.properties; using defaults", e);
            }
        }
        return exitOnDamage;
    }

    /** Sets the value, then writes the file through a temp file. */
    public static void exitOnDamage(boolean value) throws IOException {
        exitOnDamage = value;
        Path file = file();
        Files.createDirectories(file.getParent());
        Path temp = Files.createTempFile(file.getParent(), "phantom_builder-", ".tmp");
        try {
            Properties properties = new Properties();
            properties.setProperty("exitOnDamage", Boolean.toString(value));
            try (Writer writer = Files.newBufferedWriter(temp)) {
                properties.store(writer, "Phantom Builder");
            }
            PhantomAutosave.replace(temp, file);
        } finally {
            // Runs whether writing or replacing failed, so a temp file that replace did not take
            // is not left in the config folder.
            Files.deleteIfExists(temp);
        }
    }
}
