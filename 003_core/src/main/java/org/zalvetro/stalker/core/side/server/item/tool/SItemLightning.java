/*
 * Server-side light item, built for one light source type with nothing added.
 */
package org.zalvetro.stalker.core.side.server.item.tool;

import org.zalvetro.stalker.core.common.entity.lightning.ILightningSource;
import org.zalvetro.stalker.core.common.item.tool.ItemLightning;

public class SItemLightning extends ItemLightning {

	public SItemLightning(ILightningSource type) {
		super(type);
	}
}
