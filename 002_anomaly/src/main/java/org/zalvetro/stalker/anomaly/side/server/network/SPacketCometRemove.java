/*
 * Asks the server to remove the comet with the given name. The Handler passes the name and the
 * sending player to SNetworkManager.handleCometRemove, which checks the player before removing
 * anything.
 */
package org.zalvetro.stalker.anomaly.side.server.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

public class SPacketCometRemove implements IMessage {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The name is the only value read, and no other bytes are expected after it.
        name = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public static class Handler extends SPacketHandler<SPacketCometRemove, IMessage> {

        public Handler(SNetworkManager networkManager) {
            super(networkManager);
        }

        @Override
        public IMessage onMessage(SPacketCometRemove message, MessageContext ctx) {
            networkManager.handleCometRemove(message, ctx.getServerHandler().field_147369_b);
            return null;
        }
    }
}
