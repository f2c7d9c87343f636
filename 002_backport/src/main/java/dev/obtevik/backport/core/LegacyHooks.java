/*
 * Registers, on the client side only, a class transformer that splices calls to LegacyClient in at
 * the start of vanilla methods. In Entity, the two-float turn method first calls redirectTurn with
 * the entity and both angles. In Minecraft, the key-binding method first calls interceptKeys. In
 * both cases the method returns at once when the hook answers true. Minecraft's shutdown method
 * also gets a flushDraft call inserted first. Loading either class fails unless exactly one input
 * method in it is hooked.
 */
package dev.obtevik.backport.core;

import java.util.Map;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.fml.relauncher.FMLLaunchHandler;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

@IFMLLoadingPlugin.Name("Phantom Builder input hooks")
@IFMLLoadingPlugin.MCVersion("1.12.2")
@IFMLLoadingPlugin.SortingIndex(1001)
@IFMLLoadingPlugin.TransformerExclusions("dev.obtevik.backport.core")
public final class LegacyHooks implements IFMLLoadingPlugin {
    @Override
    public String[] getASMTransformerClass() {
        // Dedicated servers get no transformer, so their classes load unchanged.
        return FMLLaunchHandler.side().isClient() ? new String[] { Transformer.class.getName() } : new String[0];
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> ignored) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }

    public static final class Transformer implements IClassTransformer {
        private static final String HOOK = "dev/obtevik/backport/LegacyClient";

        @Override
        public byte[] transform(String name, String target, byte[] bytes) {
            if (bytes == null)
                return null;
            // Matching on the transformed name lets these checks work regardless of the names the
            // classes carry at runtime.
            boolean playerTurn = "net.minecraft.entity.Entity".equals(target);
            if (!playerTurn && !"net.minecraft.client.Minecraft".equals(target))
                return bytes;
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, 0);
            int matched = 0;
            for (MethodNode m : node.methods) {
                // Each method is matched by its descriptor plus either of two names. The shutdown
                // hook skips the matched counter, so only the input hook decides whether binding
                // succeeded.
                if (!playerTurn && m.desc.equals("()V")
                        && (m.name.equals("shutdownMinecraftApplet") || m.name.equals("func_71405_e"))) {
                    m.instructions.insert(new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK, "flushDraft", "()V", false));
                    continue;
                }
                InsnList hook = new InsnList();
                if (playerTurn) {
                    if (!m.desc.equals("(FF)V") || !m.name.equals("turn") && !m.name.equals("func_70082_c"))
                        continue;
                    hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
                    hook.add(new VarInsnNode(Opcodes.FLOAD, 1));
                    hook.add(new VarInsnNode(Opcodes.FLOAD, 2));
                    hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK, "redirectTurn", "(Ljava/lang/Object;FF)Z", false));
                } else {
                    if (!m.desc.equals("()V") || !m.name.equals("processKeyBinds") && !m.name.equals("func_184117_aA"))
                        continue;
                    hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC, HOOK, "interceptKeys", "()Z", false));
                }
                // Return early when the hook reports it handled the input; otherwise run the vanilla body.
                LabelNode vanilla = new LabelNode();
                hook.add(new JumpInsnNode(Opcodes.IFEQ, vanilla));
                hook.add(new InsnNode(Opcodes.RETURN));
                hook.add(vanilla);
                // The label is a jump target, and the writer below computes only the maximum stack
                // and locals, not frames, so a frame is supplied by hand. F_SAME fits because
                // nothing has changed the locals at the start of the method.
                hook.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
                m.instructions.insert(hook);
                matched++;
            }
            // Both zero matches and several matches abort loading of this class.
            if (matched != 1)
                throw new IllegalStateException("Phantom Builder could not bind input hook to " + target);
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            node.accept(writer);
            return writer.toByteArray();
        }
    }
}
