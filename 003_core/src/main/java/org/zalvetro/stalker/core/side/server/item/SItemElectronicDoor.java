/*
 * Server-side electronic door item that adds nothing to the shared one.
 */
package org.zalvetro.stalker.core.side.server.item;

import org.zalvetro.stalker.core.common.item.ItemElectronicDoor;

public class SItemElectronicDoor extends ItemElectronicDoor {

	public SItemElectronicDoor() {
		super();
	}
}
