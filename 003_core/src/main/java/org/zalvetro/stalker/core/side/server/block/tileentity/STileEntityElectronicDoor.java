/*
 * Server-side electronic door whose description packet carries its whole saved NBT at its
 * position, so clients receive the same state the server saves.
 */
package org.zalvetro.stalker.core.side.server.block.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityElectronicDoor;

public class STileEntityElectronicDoor extends TileEntityElectronicDoor {

    @Override
    public Packet func_145844_m() {
        NBTTagCompound tag = new NBTTagCompound();
        func_145841_b(tag);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, tag);
    }
}
