/*
 * Outcome of an inventory transaction: SUCCESS unless some deposit or withdraw left items unmoved.
 */
package org.zalvetro.stalker.core.common.inventory.transaction;

public enum InventoryTransactionResult {

    SUCCESS,

    FAILURE

}
