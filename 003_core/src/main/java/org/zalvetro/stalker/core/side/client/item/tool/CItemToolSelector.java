/*
 * The client version of the selector tool item. Its constructor applies the
 * CustomCreativeTabs.TOOLS tab, the string "stalker_core:tool/selector" and the key
 * "tool.selector" through inherited setters.
 */
package org.zalvetro.stalker.core.side.client.item.tool;

import org.zalvetro.stalker.core.common.item.tool.ItemToolSelector;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CItemToolSelector extends ItemToolSelector {
	
	public CItemToolSelector() {
		this.func_77637_a(CustomCreativeTabs.TOOLS);
		this.func_111206_d("stalker_core:tool/selector");
		this.func_77655_b("tool.selector");
	}
	
}
