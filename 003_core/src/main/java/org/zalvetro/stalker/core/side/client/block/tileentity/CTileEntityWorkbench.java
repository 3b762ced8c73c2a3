/*
 * Client-side subclass of the workbench tile entity whose constructors only delegate, one
 * forwarding the given workbench to the parent.
 */
package org.zalvetro.stalker.core.side.client.block.tileentity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityWorkbench;
import org.zalvetro.stalker.core.common.craft.Workbench;

public class CTileEntityWorkbench extends TileEntityWorkbench {

	public CTileEntityWorkbench() {
	}

	public CTileEntityWorkbench(Workbench workbench) {
		super(workbench);
	}

}
