/*
 * An indexed registry node that also exposes a separate registry whose nodes are of type T as its
 * values.
 */
package org.zalvetro.stalker.core.common.world.zone;

import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistryNode;

public interface ZoneType<T extends IRegistryNode> extends IIndexedRegistryNode {
    IRegistry<T> getValues();
}
