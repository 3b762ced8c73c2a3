/*
 * Client-side key card item: it passes the TOOLS tab to func_77637_a and a lowercased
 * tool/keycard/ path to func_111206_d, then adds its description lines to the info list.
 */
package org.zalvetro.stalker.core.side.client.item;

import java.util.List;
import java.util.Locale;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.item.ItemKeyCard;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CItemKeyCard extends ItemKeyCard {

	public CItemKeyCard(String name) {
		super(name);
		this.func_77637_a(CustomCreativeTabs.TOOLS);
		// Only the path is lowercased, with Locale.ROOT; super still receives the name unchanged,
		// so a name like Red gives tool/keycard/red.
		this.func_111206_d("stalker_core:tool/keycard/" + name.toLowerCase(Locale.ROOT));
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {
		// The description lines go before the superclass call, so they are listed ahead of its
		// lines.
		if (!this.getDesc().isEmpty()) for (String line : getDesc()) list.add(line);
		super.func_77624_a(stack, player, list, advanced);
	}
}
