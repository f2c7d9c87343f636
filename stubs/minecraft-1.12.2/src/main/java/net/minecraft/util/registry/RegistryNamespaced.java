// Stand-in for Minecraft 1.12.2 RegistryNamespaced(DefaultedByKey): ids to objects, in registration order, with an optional default.
package net.minecraft.util.registry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> implements Iterable<V> {
    private final Map<K, V> map = new LinkedHashMap<>();
    private final K defaultKey;
    public RegistryNamespaced(K defaultKey) { this.defaultKey = defaultKey; }
    public void func_82595_a(K key, V value) { map.put(key, value); }
    public V func_82594_a(K key) { V v = map.get(key); return v != null || defaultKey == null ? v : map.get(defaultKey); }
    @Override public Iterator<V> iterator() { return map.values().iterator(); }
}
