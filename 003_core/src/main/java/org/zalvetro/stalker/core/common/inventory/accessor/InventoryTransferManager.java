/*
 * Maps each accessor mode to at most one transfer. fire asks the container for its current mode
 * and runs the matching transfer.
 */
package org.zalvetro.stalker.core.common.inventory.accessor;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * The transfers of a container type, by the accessor mode of the container.
 */
public class InventoryTransferManager<T extends IAccessableContainer> {

    private final Map<InventoryAccessor, InventoryTransfer<T>> transfers = new EnumMap<>(InventoryAccessor.class);

    public void register(InventoryAccessor accessor, InventoryTransfer<T> transfer) {
        // Registering a mode again replaces its earlier transfer.
        this.transfers.put(accessor, transfer);
    }

    public ItemStack fire(T container, EntityPlayer player, int slotIndex) {
        InventoryAccessor mode = container.getAccessorMode();
        InventoryTransfer<T> transfer = mode != null ? this.transfers.get(mode) : null;
        // A null mode, or a mode with no registered transfer, yields null; for example, EMPTY when
        // nothing is registered for it.
        return transfer != null ? transfer.fire(container, player, slotIndex) : null;
    }
}
