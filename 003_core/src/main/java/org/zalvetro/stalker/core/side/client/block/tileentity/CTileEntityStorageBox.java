/*
 * Client-side subclass of the storage box tile entity whose two constructors only delegate to the
 * parent, one of them passing the box type.
 */
package org.zalvetro.stalker.core.side.client.block.tileentity;

import org.zalvetro.stalker.core.common.block.BlockStorageBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityStorageBox;

public class CTileEntityStorageBox extends TileEntityStorageBox {

	public CTileEntityStorageBox() {
	}

	public CTileEntityStorageBox(BlockStorageBox.Type type) {
		super(type);
	}

}
