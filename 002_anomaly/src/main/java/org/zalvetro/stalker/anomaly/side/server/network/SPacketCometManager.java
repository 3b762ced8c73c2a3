/*
 * Packet that carries SCometManager's full tag; SItemCometManager builds it from getManagerTag,
 * and toBytes writes that tag. Its Handler is PacketHandler's inactive handler, registered for
 * Side.CLIENT with discriminator 1 in SNetworkManager.
 */
package org.zalvetro.stalker.anomaly.side.server.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.network.PacketHandler;

public class SPacketCometManager implements IMessage {
    private NBTTagCompound nbtTagCompound;

    /* for Forge */
    public SPacketCometManager() {
    }

    public SPacketCometManager(NBTTagCompound tagCompound) {
        this.nbtTagCompound = tagCompound;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeTag(buf, nbtTagCompound);
    }

    public static class Handler extends PacketHandler.InactiveHandler {
    }
}
