/*
 * Holds one value slot per key in a data registry, indexed by key id. Each slot starts from the
 * key's object factory. Reads and writes go straight to the array by id.
 */
package org.zalvetro.stalker.core.common.data;

public class DataManager implements ReadableDataManager, WritableDataManager {
    private final Object[] values;

    public static DataManager from(IDataRegistry registry) {
        return new DataManager(registry);
    }

    private DataManager(IDataRegistry registry) {
        // Sized once from the registry. A key registered afterwards has an id past the end, so
        // using it here throws ArrayIndexOutOfBoundsException.
        values = new Object[registry.size()];

        // The registry's ids run 0 to size - 1, so slot i belongs to get(i). A factory that fails
        // leaves the slot null.
        for(int i = 0; i < values.length; i++)
            values[i] = registry.get(i).getObject().newInstance();
    }

    @Override
    public <T> T get(DataObjectKey<T> key) {
        // The cast is unchecked here. If set(int, Object) stored a value of another type, the
        // ClassCastException appears at the caller.
        return (T) values[key.getId()];
    }

    @Override
    public Object get(int id) {
        return values[id];
    }

    @Override
    public <T> void set(DataObjectKey<T> key, T value) {
        values[key.getId()] = value;
    }

    @Override
    public void set(int id, Object value) {
        values[id] = value;
    }
}
