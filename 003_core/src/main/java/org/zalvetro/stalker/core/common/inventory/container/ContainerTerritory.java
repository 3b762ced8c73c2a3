/*
 * Opens a territory monitor with a STASH section of TileEntityTerritoryMonitor.SIZE slots after
 * the player inventory. Whether it stays open is left entirely to the monitor.
 */
package org.zalvetro.stalker.core.common.inventory.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.common.inventory.model.InventoryModel;

public class ContainerTerritory extends ContainerStash<TileEntityTerritoryMonitor> {

    public static final InventoryModel MODEL = InventoryModel.builder(ContainerBasic.INVENTORY)
            .name("territory")
            .section("STASH", TileEntityTerritoryMonitor.SIZE)
            .build();

    public ContainerTerritory(EntityPlayer player, TileEntityTerritoryMonitor monitor) {
        super(player, monitor);
        // Uses the same SIZE constant as MODEL so slot count and section size stay equal.
        for(int i=0;i<TileEntityTerritoryMonitor.SIZE;i++)
            this.func_75146_a(new Slot(monitor, i, 0, 0));
    }

    @Override
    public boolean func_75145_c(EntityPlayer player){
        // Does not call super, so the player-flag and block-distance checks from the parent
        // classes do not apply; only the monitor's func_70300_a decides.
        return this.getTileEntity().func_70300_a(player);
    }

    @Override
    public InventoryModel getModel() {
        return MODEL;
    }
}
