/*
 * Base for client services that unregister themselves when the client disconnects from a server,
 * handling that event at the lowest priority.
 */
package org.zalvetro.stalker.core.side.client.service;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;

public abstract class ServerService extends Service
{
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onClientDisconnectedFromServer(FMLNetworkEvent.ClientDisconnectionFromServerEvent event)
	{
    	unregisterService(this);
	}
}
