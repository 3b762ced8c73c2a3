/*
 * Client-side junk item: it passes the JUNK tab to func_77637_a and a junk/ path built from its
 * name to func_111206_d, then adds its description lines to the info list.
 */
package org.zalvetro.stalker.core.side.client.item;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.item.ItemJunk;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CItemJunk extends ItemJunk {

	public CItemJunk(String name) {
		super(name);
		this.func_77637_a(CustomCreativeTabs.JUNK);
		this.func_111206_d("stalker_core:junk/" + name);
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {
		// The description lines are placed ahead of anything the superclass adds to the list.
		if (!this.getDesc().isEmpty()) for (String line : this.getDesc()) list.add(line);
		super.func_77624_a(stack, player, list, advanced);
	}
}
