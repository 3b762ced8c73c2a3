/*
 * Describes a light source by its durability, per-use cost, range and the battery stack that
 * recharges it, as an indexed registry node.
 */
package org.zalvetro.stalker.core.common.entity.lightning;

import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistryNode;

public interface ILightningSource extends IIndexedRegistryNode {
    
    public int getDurability();
    
    public int getCost();
    
    public double getRange();
    
    public ItemStack getBattery();
    
}
