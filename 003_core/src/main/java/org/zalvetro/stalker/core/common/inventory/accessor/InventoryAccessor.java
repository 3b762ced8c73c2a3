package org.zalvetro.stalker.core.common.inventory.accessor;

/**
 * What a shift-click in a container does: the page of the menu chooses it.
 */
public enum InventoryAccessor {

    DEFAULT,

    CRAFT,

    EMPTY
}
