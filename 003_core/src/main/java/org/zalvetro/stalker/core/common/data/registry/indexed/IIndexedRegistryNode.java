/*
 * A registry node that also carries a unique numeric id.
 */
package org.zalvetro.stalker.core.common.data.registry.indexed;

import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;

public interface IIndexedRegistryNode extends IRegistryNode {
    int getRegistryId();
}
