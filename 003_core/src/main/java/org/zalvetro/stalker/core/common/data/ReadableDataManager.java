/*
 * Read side of a data manager, by typed key or by raw id.
 */
package org.zalvetro.stalker.core.common.data;

public interface ReadableDataManager {
    <T> T get(DataObjectKey<T> key);
    Object get(int id);
}
