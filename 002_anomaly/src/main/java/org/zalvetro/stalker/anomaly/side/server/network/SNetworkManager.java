/*
 * Wires the anomaly mod's network channel on the server and applies the edits that arrive on it.
 * initPackets gives each message class a discriminator and a handler. The handlers for anomaly
 * edits and for comet create, edit and remove call back into the handle methods here, passing the
 * sending player. Each handle method first drops the request when the player is null or the
 * player's field_71075_bZ.field_75098_d flag is false, and only then touches a tile entity or
 * SCometManager.
 */
package org.zalvetro.stalker.anomaly.side.server.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;

import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.side.server.data.SCometManager;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityAnomaly;

public class SNetworkManager extends NetworkManager {
    @Override
    protected void initPackets(SimpleNetworkWrapper channel) {
        // bi-directional packets
        channel.registerMessage(new SPacketAnomalyEdit.Handler(this), SPacketAnomalyEdit.class, 0, Side.CLIENT);
        channel.registerMessage(new SPacketAnomalyEdit.Handler(this), SPacketAnomalyEdit.class, 0, Side.SERVER);

        // comet manager packets
        channel.registerMessage(new SPacketCometManager.Handler(), SPacketCometManager.class, 1, Side.CLIENT);
        channel.registerMessage(new SPacketCometCreate.Handler(this), SPacketCometCreate.class, 2, Side.SERVER);
        channel.registerMessage(new SPacketCometEdit.Handler(this), SPacketCometEdit.class, 3, Side.SERVER);
        channel.registerMessage(new SPacketCometRemove.Handler(this), SPacketCometRemove.class, 4, Side.SERVER);
    }

    public void handleAnomalyEdit(SPacketAnomalyEdit message, EntityPlayerMP player) {
        if (player == null || !player.field_71075_bZ.field_75098_d) return;
        TileEntity entity = player.field_70170_p.func_147438_o(message.getX(), message.getY(), message.getZ());
        // Any other tile entity, or none, at the message's coordinates leaves the world unchanged.
        if (entity instanceof STileEntityAnomaly) {
            ((STileEntityAnomaly) entity).setValues(message.getNbtTagCompound());
        }
    }

    public void handleCometCreate(SPacketCometCreate message, EntityPlayerMP player) {
        if (player == null || !player.field_71075_bZ.field_75098_d) return;
        SCometManager.create(message.getNbtTagCompound());
    }

    public void handleCometEdit(SPacketCometEdit message, EntityPlayerMP player) {
        if (player == null || !player.field_71075_bZ.field_75098_d) return;
        SCometManager.edit(message.getName(), message.getNbtTagCompound());
    }

    public void handleCometRemove(SPacketCometRemove message, EntityPlayerMP player) {
        if (player == null || !player.field_71075_bZ.field_75098_d) return;
        SCometManager.remove(message.getName());
    }
}
