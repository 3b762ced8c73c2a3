/*
 * Carries a comet's name and its edited values from client to server. Its Handler forwards them,
 * with the sending player, to SNetworkManager.handleCometEdit.
 */
package org.zalvetro.stalker.anomaly.side.server.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

public class SPacketCometEdit implements IMessage {
    private String name;
    private NBTTagCompound nbtTagCompound;

    public String getName() {
        return name;
    }

    public NBTTagCompound getNbtTagCompound() {
        return nbtTagCompound;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The name is read before the tag, so the sender must write them in that order or both
        // values come out wrong.
        name = ByteBufUtils.readUTF8String(buf);
        nbtTagCompound = ByteBufUtils.readTag(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public static class Handler extends SPacketHandler<SPacketCometEdit, IMessage> {

        public Handler(SNetworkManager networkManager) {
            super(networkManager);
        }

        @Override
        public IMessage onMessage(SPacketCometEdit message, MessageContext ctx) {
            // field_147369_b of the server handler is the player that handleCometEdit checks
            // before editing.
            networkManager.handleCometEdit(message, ctx.getServerHandler().field_147369_b);
            return null;
        }
    }
}
