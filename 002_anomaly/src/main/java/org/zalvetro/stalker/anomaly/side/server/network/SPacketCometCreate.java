/*
 * Carries a new comet's values as one NBT compound from client to server. The nested Handler
 * passes the decoded message, with the player whose connection it arrived on, to
 * SNetworkManager.handleCometCreate, which decides whether to act.
 */
package org.zalvetro.stalker.anomaly.side.server.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

public class SPacketCometCreate implements IMessage {
    private NBTTagCompound nbtTagCompound;

    public NBTTagCompound getNbtTagCompound() {
        return nbtTagCompound;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        nbtTagCompound = ByteBufUtils.readTag(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public static class Handler extends SPacketHandler<SPacketCometCreate, IMessage> {

        public Handler(SNetworkManager networkManager) {
            super(networkManager);
        }

        @Override
        public IMessage onMessage(SPacketCometCreate message, MessageContext ctx) {
            // Returning null sends no reply to the client.
            networkManager.handleCometCreate(message, ctx.getServerHandler().field_147369_b);
            return null;
        }
    }
}
