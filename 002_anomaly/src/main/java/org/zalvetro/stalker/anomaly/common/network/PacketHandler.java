/*
 * A base for FML message handlers, holding the typed NetworkManager that each concrete handler can
 * reach. The nested InactiveHandler accepts any message, does nothing with it, and returns null,
 * so no reply is sent.
 */
package org.zalvetro.stalker.anomaly.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

public abstract class PacketHandler<MANAGER extends NetworkManager, REQ extends IMessage, REPLY extends IMessage> implements IMessageHandler<REQ, REPLY> {

    protected final MANAGER networkManager;

    public PacketHandler(final MANAGER networkManager) {
        this.networkManager = networkManager;
    }

    public static class InactiveHandler implements IMessageHandler {
        @Override
        public IMessage onMessage(IMessage message, MessageContext ctx) {
            return null;
        }
    }
}
