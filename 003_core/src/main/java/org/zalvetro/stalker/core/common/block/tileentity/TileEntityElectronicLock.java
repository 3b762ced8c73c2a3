/*
 * Base tile entity for the card and combination locks; its player-interaction hook is empty here.
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;

public class TileEntityElectronicLock extends TileEntity {
    public TileEntityElectronicLock() {
    }

    public void onInteract(EntityPlayer player) {
    }
}
