// Stand-in for Minecraft 1.21 Registry (fresh id; the mod names it only through Registries): values by id, in registration order.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_92001<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();
    private final String bootstrap;
    private boolean loaded;

    class_92001(String bootstrap) { this.bootstrap = bootstrap; }

    /** The class whose static init registers the values is loaded on the first read. */
    private void load() {
        if (loaded) return;
        loaded = true;
        try { Class.forName(bootstrap, true, class_92001.class.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
    }

    public <V extends T> V method_99960(class_2960 id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id);
        ids.put(value, id);
        return value;
    }

    public T method_10223(class_2960 id) { load(); return byId.get(id); }
    public class_2960 method_10221(T value) { load(); return ids.get(value); }
    @Override public Iterator<T> iterator() { load(); return byId.values().iterator(); }
}
