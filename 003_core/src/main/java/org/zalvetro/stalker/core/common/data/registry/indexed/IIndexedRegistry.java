/*
 * A registry whose nodes can also be found by their own numeric id.
 */
package org.zalvetro.stalker.core.common.data.registry.indexed;

import org.zalvetro.stalker.core.common.data.registry.IRegistry;

public interface IIndexedRegistry<T extends IIndexedRegistryNode> extends IRegistry<T> {
    T get(int id);
}
