/*
 * Base for client packet handlers that fixes the manager type to CNetworkManager, so subclasses
 * can call its handle methods.
 */
package org.zalvetro.stalker.anomaly.side.client.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import org.zalvetro.stalker.anomaly.common.network.PacketHandler;

public abstract class CPacketHandler<REQ extends IMessage, REPLY extends IMessage> extends PacketHandler<CNetworkManager, REQ, REPLY> {
    public CPacketHandler(CNetworkManager networkManager) {
        super(networkManager);
    }
}
