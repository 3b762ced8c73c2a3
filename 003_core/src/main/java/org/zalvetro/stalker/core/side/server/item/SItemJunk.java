/*
 * Server-side junk item, built from a name with nothing added.
 */
package org.zalvetro.stalker.core.side.server.item;

import org.zalvetro.stalker.core.common.item.ItemJunk;

public class SItemJunk extends ItemJunk {

	public SItemJunk(String name) {
		super(name);
	}
}
