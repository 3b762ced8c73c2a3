/*
 * Server-side key card item, built from a name with nothing added.
 */
package org.zalvetro.stalker.core.side.server.item;

import org.zalvetro.stalker.core.common.item.ItemKeyCard;

public class SItemKeyCard extends ItemKeyCard {

	public SItemKeyCard(String name) {
		super(name);
	}
}
