/*
 * Base for server packet handlers. It fixes the manager type to SNetworkManager so that subclasses
 * can call its handle methods through the networkManager they pass up to PacketHandler.
 */
package org.zalvetro.stalker.anomaly.side.server.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import org.zalvetro.stalker.anomaly.common.network.PacketHandler;

public abstract class SPacketHandler<REQ extends IMessage, REPLY extends IMessage> extends PacketHandler<SNetworkManager, REQ, REPLY> {
    public SPacketHandler(SNetworkManager networkManager) {
        super(networkManager);
    }
}
