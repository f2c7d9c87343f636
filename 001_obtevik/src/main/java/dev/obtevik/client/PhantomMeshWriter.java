/*
 * Collects vertices in native memory, in the format and topology given at construction, and hands
 * them off once as a single built result. Each method_22912 call reserves one zeroed vertex and
 * writes its position. The other setters write into that current vertex at the named attribute's
 * offset, and skip when the format lacks the attribute. build runs once and blocks further
 * vertices.
 */
package dev.obtevik.client;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4588;
import net.minecraft.class_9799;
import net.minecraft.class_9801;

import org.lwjgl.system.MemoryUtil;

@Environment(EnvType.CLIENT)
public final class PhantomMeshWriter implements class_4588, AutoCloseable {
    private final class_9799 bytes = new class_9799(65536);
    private final VertexFormat format;
    private final VertexFormat.class_5596 topology;
    private long vertex;
    private int count;
    private boolean built;

    public PhantomMeshWriter(VertexFormat format, VertexFormat.class_5596 topology) {
        this.format = format;
        this.topology = topology;
    }

    /**
     * Returns the address of the named attribute inside the current vertex, or 0 when the format
     * has no attribute of that name; the setters treat 0 as "skip".
     */
    private long attribute(String name) {
        int index = format.getElementAttributeNames().indexOf(name);
        return index < 0 ? 0L : vertex + format.getOffset(format.getElements().get(index));
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        if (built) throw new IllegalStateException("Preview mesh already built");
        // Reserves one vertex-sized slot and keeps its address. The slot is then zeroed, so any
        // attribute that is never set reads as 0.
        vertex = bytes.method_60808(format.getVertexSize());
        ++count;
        MemoryUtil.memSet(vertex, 0, format.getVertexSize());
        long p = attribute("Position");
        MemoryUtil.memPutFloat(p, x);
        MemoryUtil.memPutFloat(p + 4, y);
        MemoryUtil.memPutFloat(p + 8, z);
        return this;
    }

    @Override
    public class_4588 method_1336(int r, int g, int b, int a) {
        long p = attribute("Color");
        if (p != 0) {
            MemoryUtil.memPutByte(p, (byte) r);
            MemoryUtil.memPutByte(p + 1, (byte) g);
            MemoryUtil.memPutByte(p + 2, (byte) b);
            MemoryUtil.memPutByte(p + 3, (byte) a);
        }
        return this;
    }

    @Override
    public class_4588 method_39415(final int color) {
        // Splits a packed ARGB int. For example, 0x80FF2010 gives r=255, g=32, b=16, a=128. The
        // unsigned shift keeps alpha in 0..255.
        return method_1336(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24);
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        long p = attribute("UV0");
        if (p != 0) {
            MemoryUtil.memPutFloat(p, u);
            MemoryUtil.memPutFloat(p + 4, v);
        }
        return this;
    }

    /**
     * Keeps only the low 16 bits of each int, so 70000 is stored as 4464.
     */
    private class_4588 shorts(String name, int u, int v) {
        long p = attribute(name);
        if (p != 0) {
            MemoryUtil.memPutShort(p, (short) u);
            MemoryUtil.memPutShort(p + 2, (short) v);
        }
        return this;
    }

    @Override
    public class_4588 method_60796(int u, int v) {
        return shorts("UV1", u, v);
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        return shorts("UV2", u, v);
    }

    /**
     * The three floats are discarded and nothing is written for them.
     */
    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    public class_9801 build() {
        if (built) throw new IllegalStateException("Preview mesh already built");
        built = true;
        // With no vertices, null is returned, but the writer still counts as built, so a second
        // call throws.
        if (count == 0) return null;
        return new class_9801(bytes.method_60807(), new class_9801.class_4574(format, count,
                topology.method_31973(count), topology, VertexFormat.class_5595.method_31972(count)));
    }

    @Override
    public void close() {
        bytes.close();
    }
}
