/*
 * Server-to-client message carrying the comet manager's state as NBT. fromBytes reads the tag, and
 * the handler passes the message to CNetworkManager.handlePacketCometManager, which opens the
 * screen.
 */
package org.zalvetro.stalker.anomaly.side.client.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

public class CPacketCometManager implements IMessage {
    private NBTTagCompound nbtTagCompound;

    public NBTTagCompound getNbtTagCompound() {
        return nbtTagCompound;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The whole payload is a single NBT compound.
        nbtTagCompound = ByteBufUtils.readTag(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public static class Handler extends CPacketHandler<CPacketCometManager, IMessage> {

        public Handler(CNetworkManager networkManager) {
            super(networkManager);
        }

        @Override
        public IMessage onMessage(CPacketCometManager message, MessageContext ctx) {
            networkManager.handlePacketCometManager(message);
            // Returning null sends no reply.
            return null;
        }
    }
}
