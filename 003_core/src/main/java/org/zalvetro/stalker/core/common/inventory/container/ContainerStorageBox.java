/*
 * Opens a storage box, adding one slot over the tile entity per index up to its type's size. The
 * type also supplies the matching model.
 */
package org.zalvetro.stalker.core.common.inventory.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

import org.zalvetro.stalker.core.common.block.BlockStorageBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityStorageBox;
import org.zalvetro.stalker.core.common.inventory.model.InventoryModel;

public class ContainerStorageBox<T extends TileEntityStorageBox> extends ContainerStash<T> {

    private final BlockStorageBox.Type type;

    public ContainerStorageBox(EntityPlayer player, T tileEntity) {
        super(player, tileEntity);
        this.type = tileEntity.getType();
        for(int i=0;i<type.getSize();i++){
            this.func_75146_a(new Slot(tileEntity, i, 0, 0));
        }
    }

    @Override
    public InventoryModel getModel() {
        return type.getContainerModel();
    }
}
