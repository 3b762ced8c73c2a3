/*
 * Client-side written PDA item. It sets its icon and creative tab, and on use in the client world
 * opens a GuiPDA for the held stack.
 */
package org.zalvetro.stalker.core.side.client.item.pda;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.common.item.pda.ItemWrittenPDA;
import org.zalvetro.stalker.core.side.client.gui.GuiPDA;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CItemWrittenPDA extends ItemWrittenPDA {
	
	public CItemWrittenPDA() {
		this.func_111206_d("stalker_core:pda/written");
		this.func_77637_a(CustomCreativeTabs.TOOLS);
	}
	
	@Override
	public ItemStack func_77659_a(ItemStack pItem, World pWorld, EntityPlayer pPlayer) {
		if (pWorld.field_72995_K) {
			Minecraft.func_71410_x().func_147108_a(new GuiPDA(pItem, false));
		}
		// The stack is returned unchanged, so using the item consumes nothing.
		return pItem;
	}

}
