/*
 * Server-side card lock: interacting while holding its own card or the universal one opens the
 * adjacent door, and its description packet carries the full saved state to clients.
 */
package org.zalvetro.stalker.core.side.server.block.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCardLock;
import org.zalvetro.stalker.core.common.item.ItemKeyCard;
import org.zalvetro.stalker.core.side.server.block.SBlockElectronicLock;

public class STileEntityCardLock extends TileEntityCardLock {

    @Override
    public void onInteract(EntityPlayer player) {
        ItemStack held = player.func_70694_bm();
        // With an empty hand or any other item, nothing happens and the player is not told.
        if (held != null && (held.func_77973_b() == getCard() || held.func_77973_b() == ItemKeyCard.getUniversal())) {
            SBlockElectronicLock.openDoor(field_145850_b, field_145851_c, field_145848_d, field_145849_e);
        }
    }

    @Override
    public Packet func_145844_m() {
        // Sends everything func_145841_b writes, so the client copy gets the same state the server
        // saves.
        NBTTagCompound tag = new NBTTagCompound();
        func_145841_b(tag);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, tag);
    }
}
