/*
 * Server-side custom armor item, built from a name and an armor type with nothing added.
 */
package org.zalvetro.stalker.core.side.server.item;

import org.zalvetro.stalker.core.common.item.ItemCustomArmor;

public class SItemCustomArmor extends ItemCustomArmor {

	public SItemCustomArmor(String name, ArmorType type) {
		super(name, type);
	}
}
