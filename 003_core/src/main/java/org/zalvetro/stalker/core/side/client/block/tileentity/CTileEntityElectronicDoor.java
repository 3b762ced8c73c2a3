/*
 * Client electronic door tile entity that returns false from canUpdate. It reads each update
 * packet's NBT through func_145839_a without calling the superclass handler, and it returns 256 ×
 * 256 = 65536 from func_145833_n.
 */
package org.zalvetro.stalker.core.side.client.block.tileentity;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityElectronicDoor;

public class CTileEntityElectronicDoor extends TileEntityElectronicDoor {
    @Override
    public boolean canUpdate() {
        return false;
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
        this.func_145839_a(pkt.func_148857_g());
    }

    @Override
    public double func_145833_n() {
        return 256.0D * 256.0D;
    }
}
