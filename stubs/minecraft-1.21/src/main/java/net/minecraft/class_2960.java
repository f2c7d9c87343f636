// Stand-in for Minecraft 1.21 Identifier (intermediary class_2960): a namespaced id "namespace:path".
package net.minecraft;

public final class class_2960 {
    private final String namespace, path;

    private class_2960(String namespace, String path) {
        // Minecraft checks namespace and path apart, with no '/' allowed in the namespace, and
        // throws InvalidIdentifierException.
        if (!(namespace + path).matches("[a-z0-9_.\\-/]+")) throw new IllegalArgumentException("Invalid id: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }
    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }
    /** Parses "namespace:path" or "path" (minecraft). */
    public static class_2960 method_92004(String id) {
        int i = id.indexOf(':');
        return i < 0 ? method_60656(id) : new class_2960(id.substring(0, i), id.substring(i + 1));
    }

    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
