/*
 * Client-side wrench item. Its constructor passes CustomCreativeTabs.TOOLS to func_77637_a, the
 * path "stalker_core:tool/wrench" to func_111206_d and the key "tool.wrench" to func_77655_b.
 */
package org.zalvetro.stalker.core.side.client.item.tool;

import org.zalvetro.stalker.core.common.item.tool.ItemToolWrench;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CItemToolWrench extends ItemToolWrench {
	
	public CItemToolWrench() {
		this.func_77637_a(CustomCreativeTabs.TOOLS);
		this.func_111206_d("stalker_core:tool/wrench");
		this.func_77655_b("tool.wrench");
	}
	
}
