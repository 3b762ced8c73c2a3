/*
 * Opens a workbench: the plain player inventory layout in CRAFT accessor mode, tied to a tile
 * entity. It extends ContainerBasic directly, so it keeps ContainerBasic's model and transfer
 * manager and adds no slots of its own.
 */
package org.zalvetro.stalker.core.common.inventory.container;

import net.minecraft.entity.player.EntityPlayer;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityWorkbench;
import org.zalvetro.stalker.core.common.craft.Workbench;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;

public class ContainerWorkbench extends ContainerBasic {

    private final TileEntityWorkbench tileEntity;

    public ContainerWorkbench(EntityPlayer player, TileEntityWorkbench tileEntity) {
        super(player, InventoryAccessor.CRAFT);
        this.tileEntity = tileEntity;
    }

    public TileEntityWorkbench getTileEntity() {
        return tileEntity;
    }

    /**
     * Read from the tile entity on each call rather than stored here.
     */
    public Workbench getType(){
        return tileEntity.getType();
    }

    @Override
    public boolean func_75145_c(EntityPlayer player){
        // Same test as ContainerStash: the tile entity must still be at its coordinates, and
        // func_70092_e to the block centre must not exceed 64.0.
        return super.func_75145_c(player) && (tileEntity.func_145831_w().func_147438_o(tileEntity.field_145851_c, tileEntity.field_145848_d, tileEntity.field_145849_e) != tileEntity ? false : player.func_70092_e(tileEntity.field_145851_c + 0.5D, tileEntity.field_145848_d + 0.5D, tileEntity.field_145849_e + 0.5D) <= 64.0D);
    }
}
