package org.zalvetro.stalker.core.common.inventory.accessor;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * A shift-click (transfer of a slot's stack) in a container.
 */
public interface InventoryTransfer<T> {

    ItemStack fire(T container, EntityPlayer player, int slotIndex);
}
