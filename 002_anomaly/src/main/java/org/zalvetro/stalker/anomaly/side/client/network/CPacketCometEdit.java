/*
 * Message carrying a comet name and its changed data as NBT. Only toBytes writes anything;
 * fromBytes is empty, and the handler extends InactiveHandler.
 */
package org.zalvetro.stalker.anomaly.side.client.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.network.PacketHandler;

public class CPacketCometEdit implements IMessage {
    private String name;
    private NBTTagCompound nbtTagCompound;

    /* for Forge */
    public CPacketCometEdit() {
    }

    public CPacketCometEdit(String name, NBTTagCompound tagCompound) {
        this.name = name;
        this.nbtTagCompound = tagCompound;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The name is written before the tag, so a reader must take the string first.
        ByteBufUtils.writeUTF8String(buf, name);
        ByteBufUtils.writeTag(buf, nbtTagCompound);
    }

    public static class Handler extends PacketHandler.InactiveHandler {
    }
}
