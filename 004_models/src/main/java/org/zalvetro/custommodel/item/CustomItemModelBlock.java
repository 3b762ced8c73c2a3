/*
 * Item that carries the BlockModelData it was built with, so code holding the item can reach that
 * block's model data.
 */
package org.zalvetro.custommodel.item;

import net.minecraft.item.Item;

import org.zalvetro.custommodel.block.BlockModelData;

/**
 * Item form of a custom model block
 */
public class CustomItemModelBlock extends Item {
    private final BlockModelData modelData;
    
    public CustomItemModelBlock(BlockModelData modelData) {
        this.modelData = modelData;
    }
    
    public BlockModelData getModelData() {
        return this.modelData;
    }
}
