/*
 * Assigns each registered data object a key whose id equals its position. Ids are therefore
 * contiguous from 0, and DataManager can size and index a plain array with them. Names are unique,
 * and lookup works by id through the array or by name through the map.
 */
package org.zalvetro.stalker.core.common.data;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.stream.Stream;

import org.zalvetro.stalker.core.common.util.ArrayIterator;

public class DataRegistry implements IDataRegistry {
    private final HashMap<String, DataObjectKey> byName;
    private DataObjectKey[] keys;

    public DataRegistry() {
        byName = new HashMap<>();
        keys = new DataObjectKey[0];
    }

    public <T> DataObjectKey<T> register(String name, IDataObject<T> obj) {
        // Only the object and duplicate names are checked. A null name is accepted as a HashMap
        // key.
        if(obj == null) throw new IllegalArgumentException("Node cannot be null");
        if(byName.containsKey(name)) throw new IllegalArgumentException("Duplicate node by name <" + name + ">");

        // Size is taken before the array grows, so the first key gets id 0, the next id 1, and so
        // on.
        DataObjectKey<T> key = new DataObjectKey<>(this.size(), name, obj);

        // Both checks run before any change, so a rejected registration leaves the registry
        // untouched.
        byName.put(name, key);

        // Each registration copies the array and grows it by one, so keys[id] always holds the key
        // with that id.
        keys = Arrays.copyOf(keys, keys.length + 1);
        keys[keys.length - 1] = key;

        return key;
    }

    @Override
    public DataObjectKey get(int id) {
        return keys[id];
    }

    @Override
    public DataObjectKey get(String name) {
        return byName.get(name);
    }

    @Override
    public boolean contains(String name) {
        return byName.containsKey(name);
    }

    @Override
    public boolean isEmpty() {
        return keys.length == 0;
    }

    @Override
    public int size() {
        return keys.length;
    }

    @Override
    public Collection<DataObjectKey> values() {
        // Returns a fixed-size list over the current array. Later registrations replace the array,
        // so the list does not show them.
        return Arrays.asList(keys);
    }

    @Override
    public Stream<DataObjectKey> stream() {
        return Arrays.stream(keys);
    }

    @Override
    public Iterator<DataObjectKey> iterator() {
        // Like stream, this walks the array as it stood when called.
        return ArrayIterator.from(keys);
    }
}
