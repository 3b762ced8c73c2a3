/*
 * A container that reports, and lets others set, the accessor mode that InventoryTransferManager
 * uses to choose a transfer.
 */
package org.zalvetro.stalker.core.common.inventory.accessor;

public interface IAccessableContainer {

    InventoryAccessor getAccessorMode();

    void setAccessorMode(InventoryAccessor mode);
}
