// Stand-in for Minecraft 1.21 NbtIo (intermediary class_2507): gzip-compressed NBT files in the binary NBT format.
package net.minecraft;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    public static class_2487 method_30613(Path file, class_2505 tracker) throws IOException {
        try (InputStream raw = new GZIPInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
            DataInputStream in = new DataInputStream(new FilterInputStream(raw) {
                long count;
                private void add(long n) throws IOException {
                    // Counts the decompressed bytes taken from the file, with nothing added at end
                    // of stream; Minecraft's size tracker instead adds an estimated in-memory size
                    // for each tag, so the same limit is reached at other points.
                    if ((count += Math.max(n, 0)) > tracker.maxBytes())
                        throw new IOException("Tried to read NBT tag that was too big; max allowed: " + tracker.maxBytes() + " bytes");
                }
                @Override public int read() throws IOException { int b = super.read(); add(b < 0 ? 0 : 1); return b; }
                @Override public int read(byte[] b, int off, int len) throws IOException { int n = super.read(b, off, len); add(n); return n; }
            });
            if (in.readByte() != 10) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return (class_2487) read(in, (byte) 10, 0);
        } catch (EOFException | UTFDataFormatException | ClassCastException | NegativeArraySizeException e) {
            throw new IOException("Malformed NBT file " + file.getFileName() + ": " + e, e);
        }
    }

    public static void method_30614(class_2487 tag, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(file))))) {
            out.writeByte(10);
            out.writeUTF("");
            write(out, tag);
        }
    }

    /** Payload size in bytes. */
    static int method_92013(class_2520 tag) {
        // Measures the binary payload that write produces, e.g. 4 bytes for an int tag, or 2 plus
        // the encoded length for a string; Minecraft's element size counts estimated in-memory
        // bytes instead, so the numbers differ.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try { write(new DataOutputStream(bytes), tag); } catch (IOException e) { throw new UncheckedIOException(e); }
        return bytes.size();
    }

    private static void write(DataOutputStream out, class_2520 tag) throws IOException {
        if (tag instanceof class_2487 c) {
            for (String key : c.method_10541()) {
                class_2520 child = c.method_10580(key);
                out.writeByte(child.method_92010());
                out.writeUTF(key);
                write(out, child);
            }
            out.writeByte(0);
        } else if (tag instanceof class_2499 l) {
            out.writeByte(l.isEmpty() ? 0 : l.get(0).method_92010());
            out.writeInt(l.size());
            for (class_2520 e : l) write(out, e);
        } else {
            Object v = ((class_2520.class_92011) tag).method_92015();
            switch (tag.method_92010()) {
                case 1 -> out.writeByte((Byte) v);
                case 2 -> out.writeShort((Short) v);
                case 3 -> out.writeInt((Integer) v);
                case 4 -> out.writeLong((Long) v);
                case 5 -> out.writeFloat((Float) v);
                case 6 -> out.writeDouble((Double) v);
                case 7 -> { out.writeInt(((byte[]) v).length); out.write((byte[]) v); }
                case 8 -> out.writeUTF((String) v);
                case 11 -> { out.writeInt(((int[]) v).length); for (int i : (int[]) v) out.writeInt(i); }
                default -> { out.writeInt(((long[]) v).length); for (long i : (long[]) v) out.writeLong(i); }
            }
        }
    }

    private static class_2520 read(DataInputStream in, byte type, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT tag too deep");
        switch (type) {
            case 10 -> {
                class_2487 c = new class_2487();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    c.method_10566(key, read(in, t, depth + 1));
                }
                return c;
            }
            case 9 -> {
                byte t = in.readByte();
                int n = in.readInt();
                class_2499 l = new class_2499();
                for (int i = 0; i < n; i++) l.add(read(in, t, depth + 1));
                return l;
            }
            case 1 -> { return class_2520.class_92011.method_92014(in.readByte()); }
            case 2 -> { return class_2520.class_92011.method_92014(in.readShort()); }
            case 3 -> { return class_2520.class_92011.method_92014(in.readInt()); }
            case 4 -> { return class_2520.class_92011.method_92014(in.readLong()); }
            case 5 -> { return class_2520.class_92011.method_92014(in.readFloat()); }
            case 6 -> { return class_2520.class_92011.method_92014(in.readDouble()); }
            case 7 -> { byte[] a = new byte[in.readInt()]; in.readFully(a); return class_2520.class_92011.method_92014(a); }
            case 8 -> { return class_2520.class_92011.method_92014(in.readUTF()); }
            case 11 -> { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return class_2520.class_92011.method_92014(a); }
            case 12 -> { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return class_2520.class_92011.method_92014(a); }
            default -> throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
