/*
 * A research level that requires a list of materials, where the level number is the registry id.
 */
package org.zalvetro.stalker.core.common.craft;

import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistryNode;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public interface CraftResearch extends IIndexedRegistryNode {

    default int getLevel() {
        return getRegistryId();
    }

    ReadOnlyList<CraftMaterial> getMaterials();

}
