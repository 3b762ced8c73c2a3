// Stand-in for Minecraft's RegistryNamespaced: objects kept by name and by numeric id.
package net.minecraft.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegistryNamespaced implements Iterable<Object> {
    private final Map<String, Object> byName = new LinkedHashMap<String, Object>();
    private final Map<Integer, Object> byId = new LinkedHashMap<Integer, Object>();
    private final Map<Object, Integer> ids = new java.util.IdentityHashMap<Object, Integer>();
    private final Map<Object, String> names = new java.util.IdentityHashMap<Object, String>();

    public void func_148756_a(int id, String name, Object object) {
        String key = name.indexOf(':') < 0 ? "minecraft:" + name : name;
        // A name or id already taken throws here, whereas Minecraft's registry logs the duplicate
        // and overwrites the entry.
        if (byName.containsKey(key) || byId.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate registration of " + key + " (id " + id + ")");
        }
        byName.put(key, object);
        byId.put(id, object);
        ids.put(object, id);
        names.put(object, key);
    }

    public Object func_82594_a(String name) {
        return byName.get(name.indexOf(':') < 0 ? "minecraft:" + name : name);
    }

    public String func_148750_c(Object object) {
        return names.get(object);
    }

    public Object func_148754_a(int id) {
        return byId.get(id);
    }

    public int func_148757_b(Object object) {
        Integer id = ids.get(object);
        return id == null ? -1 : id;
    }

    public int size() {
        return byName.size();
    }

    @Override
    public Iterator<Object> iterator() {
        // This iterates in registration order, while Minecraft's registry iterates in id order.
        return byName.values().iterator();
    }
}
