/*
 * Client-side subclass of TileEntityCombinationLock that adds no members of its own.
 */
package org.zalvetro.stalker.core.side.client.block.tileentity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCombinationLock;

public class CTileEntityCombinationLock extends TileEntityCombinationLock {
}
