/*
 * Server-side workbench tile entity: one constructor takes no type, and the other passes a
 * workbench to the shared class.
 */
package org.zalvetro.stalker.core.side.server.block.tileentity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityWorkbench;
import org.zalvetro.stalker.core.common.craft.Workbench;

public class STileEntityWorkbench extends TileEntityWorkbench {

	public STileEntityWorkbench() {
	}

	public STileEntityWorkbench(Workbench workbench) {
		super(workbench);
	}
}
