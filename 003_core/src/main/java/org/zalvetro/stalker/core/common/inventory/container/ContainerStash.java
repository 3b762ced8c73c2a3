/*
 * Base for containers tied to a block's tile entity, adding a world check on top of the player
 * inventory layout. Each subclass supplies its own model and adds its stash slots after the player
 * slots. Every stash shares one transfer manager separate from ContainerBasic's.
 */
package org.zalvetro.stalker.core.common.inventory.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;

import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryTransferManager;
import org.zalvetro.stalker.core.common.inventory.model.InventoryModel;

public abstract class ContainerStash<T extends TileEntity> extends ContainerBasic {

    /**
     * Shadows ContainerBasic.TRANSFER_MANAGER; the getTransferManager override below is what
     * routes shift-clicks here.
     */
    public static final InventoryTransferManager<ContainerStash> TRANSFER_MANAGER = new InventoryTransferManager<>();

    private final T tileEntity;

    public ContainerStash(EntityPlayer player, T tileEntity) {
        // Stash containers always start in DEFAULT accessor mode.
        super(player, InventoryAccessor.DEFAULT);
        this.tileEntity = tileEntity;
    }

    public T getTileEntity() {
        return tileEntity;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // Fails if the world no longer holds this exact tile entity at its coordinates; otherwise
        // func_70092_e to the block centre must be at most 64.0, so a block at 10,64,10 is
        // measured from 10.5,64.5,10.5.
        return super.func_75145_c(player) && (tileEntity.func_145831_w().func_147438_o(tileEntity.field_145851_c, tileEntity.field_145848_d, tileEntity.field_145849_e) != tileEntity ? false : player.func_70092_e(tileEntity.field_145851_c + 0.5D, tileEntity.field_145848_d + 0.5D, tileEntity.field_145849_e + 0.5D) <= 64.0D);
    }

    @Override
    public abstract InventoryModel getModel();

    @Override
    public InventoryTransferManager getTransferManager() {
        return TRANSFER_MANAGER;
    }
}
