/*
 * Registry node with an index id that exposes four boolean flags describing an emission type.
 */
package org.zalvetro.stalker.core.common.world.emission;

import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistryNode;

public interface EmissionType extends IIndexedRegistryNode {
	boolean isInfectable();

	boolean isBlobCamera();

	boolean isRenderSky();

	boolean isRenderLight();
}
