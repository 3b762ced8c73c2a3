/*
 * Write side of a data manager, by typed key or by raw id.
 */
package org.zalvetro.stalker.core.common.data;

public interface WritableDataManager {
    <T> void set(DataObjectKey<T> key, T value);
    void set(int id, Object value);
}
