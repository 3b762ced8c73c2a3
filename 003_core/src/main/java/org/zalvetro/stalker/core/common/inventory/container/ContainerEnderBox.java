/*
 * Opens an ender box whose slots are backed by the player's own func_71005_bN inventory, not the
 * tile entity. The box type sets both the slot count and the model.
 */
package org.zalvetro.stalker.core.common.inventory.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

import org.zalvetro.stalker.core.common.block.BlockEnderBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityEnderBox;
import org.zalvetro.stalker.core.common.inventory.model.InventoryModel;

public class ContainerEnderBox<T extends TileEntityEnderBox> extends ContainerStash<T> {

    private final BlockEnderBox.Type type;

    /**
     * Slots are added after the player slots, all at 0,0, indices 0 up to type size minus one.
     */
    public ContainerEnderBox(EntityPlayer player, T tileEntity) {
        super(player, tileEntity);
        this.type = tileEntity.getType();
        for(int i=0;i<this.type.getSize();i++){
            this.func_75146_a(new Slot(player.func_71005_bN(), i, 0, 0));
        }
    }

    @Override
    public InventoryModel getModel() {
        return type.getContainerModel();
    }
}
