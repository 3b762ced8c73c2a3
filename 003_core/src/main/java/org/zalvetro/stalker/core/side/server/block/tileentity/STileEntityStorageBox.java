/*
 * Server-side storage box tile entity: one constructor takes no type, and the other passes a box
 * type to the shared class.
 */
package org.zalvetro.stalker.core.side.server.block.tileentity;

import org.zalvetro.stalker.core.common.block.BlockStorageBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityStorageBox;

public class STileEntityStorageBox extends TileEntityStorageBox {

	public STileEntityStorageBox() {
	}

	public STileEntityStorageBox(BlockStorageBox.Type type) {
		super(type);
	}
}
