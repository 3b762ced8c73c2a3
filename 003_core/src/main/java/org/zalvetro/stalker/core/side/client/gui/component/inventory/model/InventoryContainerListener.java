/*
 * Receives a click on a container slot with its id, button and click type.
 */
package org.zalvetro.stalker.core.side.client.gui.component.inventory.model;

import net.minecraft.inventory.Slot;

public interface InventoryContainerListener {
   boolean handleMouseClick(Slot slot, int slotId, int button, int clickType);
}
