// Stand-in for Minecraft's DataWatcher: an entity's watched values by slot, copied to the other side's entity.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataWatcher {
    private final Map<Integer, Object> watched = new TreeMap<Integer, Object>();

    public void func_75682_a(int id, Object value) {
        if (watched.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        watched.put(id, value);
    }

    public void func_75692_b(int id, Object value) {
        if (!watched.containsKey(id)) {
            throw new IllegalArgumentException("Unknown data watcher slot " + id);
        }
        watched.put(id, value);
    }

    public byte func_75683_a(int id) {
        return (Byte) watched.get(id);
    }

    public int func_75679_c(int id) {
        return (Integer) watched.get(id);
    }

    public float func_111145_d(int id) {
        return (Float) watched.get(id);
    }

    /** The watched values as the host sends them to the other side: slot, value pairs. */
    public List<Object[]> func_75685_c() {
        List<Object[]> all = new ArrayList<Object[]>();
        for (Map.Entry<Integer, Object> entry : watched.entrySet()) {
            all.add(new Object[] {entry.getKey(), entry.getValue()});
        }
        return all;
    }

    /** Takes the values the other side sent. */
    public void func_75687_a(List<Object[]> values) {
        for (Object[] value : values) {
            watched.put((Integer) value[0], value[1]);
        }
    }
}
