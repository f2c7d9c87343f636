/*
 * Game-level checks on draft rules, plus unit checks of the coremod's class transformer. Slot
 * files written by hand are loaded through the menu, and classes built with ASM are passed to
 * LegacyHooks.Transformer.
 */
package dev.obtevik.backport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import dev.obtevik.backport.core.LegacyHooks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/** The block codec's rejections (through the game) and the coremod's refusal to run without its hooks. */
class RulesTest {
    @TempDir Path dir;

    @Test void codecRejectsUnknownBlocksPropertiesValuesAndRepeatedPositions() throws Exception {
        Path folder = Files.createDirectories(Game.folder(dir, "w1", 0));
        // Slots 1 to 4 each break one rule: an unknown block, an unknown property, repeater delay
        // 9, and two blocks at one position. Slot 5 is a valid repeater with delay 4.
        String[] files = { "[{\"x\":0,\"y\":64,\"z\":0,\"block\":\"minecraft:nope\",\"properties\":{}}]",
            "[{\"x\":0,\"y\":64,\"z\":0,\"block\":\"minecraft:stone\",\"properties\":{\"colour\":\"red\"}}]",
            "[{\"x\":0,\"y\":64,\"z\":0,\"block\":\"minecraft:unpowered_repeater\",\"properties\":{\"delay\":\"9\"}}]",
            "[{\"x\":0,\"y\":64,\"z\":0,\"block\":\"minecraft:stone\",\"properties\":{}},{\"x\":0,\"y\":64,\"z\":0,\"block\":\"minecraft:dirt\",\"properties\":{}}]",
            "[{\"x\":0,\"y\":64,\"z\":1,\"block\":\"minecraft:unpowered_repeater\",\"properties\":{\"delay\":\"4\",\"facing\":\"north\"}}]" };
        for (int i = 0; i < files.length; i++) Files.write(folder.resolve("slot-" + (i + 1) + ".json"), files[i].getBytes(StandardCharsets.UTF_8));
        // Slot 5 loads first, so the four failed loads after it must leave its repeater in the
        // draft.
        String out = Game.run(dir, "join w1", "tick", "press F6", "press F7", "click Slots", "click Load 5", "click Load 1", "click Load 2", "click Load 3",
            "click Load 4", "close", "look 0 60", "use", "draws");
        assertEquals(4, Game.count(out, "[action bar] Draft storage failed; check the log"), out);
        assertTrue(out.contains("[action bar] Loaded slot 5\n"), out);
        // Using the loaded repeater steps its delay from 4 back to 1.
        assertTrue(out.contains("[draws] 1 blocks: minecraft:unpowered_repeater[facing=north,delay=1]@0 64 1"), out);
    }

    /**
     * Builds a public class with one empty public void method per name:descriptor entry.
     */
    static byte[] type(String name, String... voidMethods) {
        ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        w.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, name, null, "java/lang/Object", null);
        for (String m : voidMethods) {
            MethodVisitor v = w.visitMethod(Opcodes.ACC_PUBLIC, m.split(":")[0], m.split(":")[1], null, null);
            v.visitCode(); v.visitInsn(Opcodes.RETURN); v.visitMaxs(0, 0); v.visitEnd();
        }
        return w.toByteArray();
    }

    @Test void transformerRefusesClassesWhereAHookCannotBeBound() {
        LegacyHooks.Transformer t = new LegacyHooks.Transformer();
        // Three refused cases: a Minecraft class whose only method is func_71405_e ()V, an Entity
        // with both turn and func_70082_c taking (FF)V, and an Entity whose func_70082_c takes
        // doubles. Each must throw with the dotted class name.
        for (String[] c : new String[][] { { "net/minecraft/client/Minecraft", "func_71405_e:()V" }, { "net/minecraft/entity/Entity", "turn:(FF)V", "func_70082_c:(FF)V" },
                { "net/minecraft/entity/Entity", "func_70082_c:(DD)V" } }) {
            String name = c[0].replace('/', '.');
            String[] methods = java.util.Arrays.copyOfRange(c, 1, c.length);
            IllegalStateException e = assertThrows(IllegalStateException.class, () -> t.transform(name, name, type(c[0], methods)));
            assertEquals("Phantom Builder could not bind input hook to " + name, e.getMessage());
        }
        byte[] other = type("net/minecraft/client/Other", "processKeyBinds:()V");
        // A class the transformer leaves alone comes back as the very same array.
        assertSame(other, t.transform("net.minecraft.client.Other", "net.minecraft.client.Other", other));
    }
}
