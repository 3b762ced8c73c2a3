package org.zalvetro.stalker.core.common.inventory.model;

/**
 * A container whose slots are split into named sections.
 */
public interface ISectionalContainer {

    InventoryModel getModel();
}
