/*
 * Client-side artifact item: it passes a path built from its name to func_111206_d, passes the
 * ARTIFACTS tab to func_77637_a, and adds its description lines to the info list.
 */
package org.zalvetro.stalker.core.side.client.item;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.item.ItemArtifact;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CItemArtifact extends ItemArtifact {

	public CItemArtifact(String name) {
		super(name);
		this.func_111206_d("stalker_core:equipment/artifact/" + name);
		this.func_77637_a(CustomCreativeTabs.ARTIFACTS);
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {
		// The description lines are added first, so they come before anything the superclass
		// appends to the same list.
		if (!this.getDesc().isEmpty()) for (String line : this.getDesc()) list.add(line);
		super.func_77624_a(stack, player, list, advanced);
	}
}
