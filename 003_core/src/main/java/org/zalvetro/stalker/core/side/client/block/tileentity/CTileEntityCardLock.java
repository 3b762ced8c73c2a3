/*
 * Client card lock tile entity that lets the superclass handle each update packet first and then
 * loads the packet's NBT compound into itself through func_145839_a.
 */
package org.zalvetro.stalker.core.side.client.block.tileentity;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCardLock;

public class CTileEntityCardLock extends TileEntityCardLock {
    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
        super.onDataPacket(net, pkt);

        this.func_145839_a(pkt.func_148857_g());
    }
}
