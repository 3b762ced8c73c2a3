/*
 * Client-side door item that only passes the BLOCKS tab to func_77637_a and stalker_core:door to
 * func_111206_d; all other behavior is inherited from ItemElectronicDoor.
 */
package org.zalvetro.stalker.core.side.client.item;

import org.zalvetro.stalker.core.common.item.ItemElectronicDoor;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CItemElectronicDoor extends ItemElectronicDoor {

	public CItemElectronicDoor() {
		super();
		this.func_77637_a(CustomCreativeTabs.BLOCKS);
		this.func_111206_d("stalker_core:door");
	}
}
