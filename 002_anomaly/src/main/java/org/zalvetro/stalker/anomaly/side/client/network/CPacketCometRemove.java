/*
 * Message carrying only the name of a comet to remove. It is written as a UTF-8 string; fromBytes
 * reads nothing, and the handler extends InactiveHandler.
 */
package org.zalvetro.stalker.anomaly.side.client.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import org.zalvetro.stalker.anomaly.common.network.PacketHandler;

public class CPacketCometRemove implements IMessage {
    private String name;

    /* for Forge */
    public CPacketCometRemove() {
    }

    public CPacketCometRemove(String name) {
        this.name = name;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, name);
    }

    public static class Handler extends PacketHandler.InactiveHandler {
    }
}
