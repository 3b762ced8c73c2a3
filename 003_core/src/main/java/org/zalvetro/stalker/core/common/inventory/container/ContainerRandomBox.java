/*
 * Opens a random box: the player's inventory plus a fixed 54-slot STASH section over the tile
 * entity, with the tile entity's func_70305_f called when the container closes.
 */
package org.zalvetro.stalker.core.common.inventory.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityRandomBox;
import org.zalvetro.stalker.core.common.inventory.model.InventoryModel;

public class ContainerRandomBox extends ContainerStash<TileEntityRandomBox> {

    /**
     * The STASH size here must equal the 54 slots added in the constructor, or model sections and
     * slots would not line up.
     */
    public static final InventoryModel INVENTORY = InventoryModel.builder(ContainerBasic.INVENTORY)
            .name("randombox")
            .section("STASH", 54)
            .build();

    public ContainerRandomBox(EntityPlayer player, TileEntityRandomBox tileEntity) {
        super(player, tileEntity);
        for(int i=0;i<54;i++)
            this.func_75146_a(new Slot(tileEntity, i, 0, 0));
    }

    @Override
    public InventoryModel getModel() {
        return INVENTORY;
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        // The superclass first hands back the research item, then the tile entity's func_70305_f
        // runs.
        super.func_75134_a(player);
        this.getTileEntity().func_70305_f();
    }
}
