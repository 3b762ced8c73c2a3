/*
 * Read access to named nodes, with name lookup, size checks, a collection view, a stream and
 * iteration.
 */
package org.zalvetro.stalker.core.common.data.registry;

import java.util.Collection;
import java.util.stream.Stream;

/**
 * get returns null for an unknown name in the implementations in this package.
 */
public interface IRegistry<T extends IRegistryNode> extends Iterable<T> {
    T get(String name);

    boolean contains(String name);

    boolean isEmpty();

    int size();

    Collection<T> values();

    Stream<T> stream();
}
