// Stand-in for Minecraft 1.12.2 ResourceLocation: a namespaced id ("minecraft" when none is given).
package net.minecraft.util;

public class ResourceLocation {
    private final String namespace, path;
    /**
     * Keeps the id's case as given, unlike 1.12.2, which lowercases namespace and path.
     */
    public ResourceLocation(String id) {
        int i = id.indexOf(':');
        namespace = i < 0 ? "minecraft" : id.substring(0, i); path = id.substring(i + 1);
    }
    public String func_110623_a() { return path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation && toString().equals(o.toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
