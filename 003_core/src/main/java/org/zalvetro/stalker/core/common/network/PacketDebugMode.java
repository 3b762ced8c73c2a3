/*
 * Carries one on or off flag for debug mode across the network. It is written and read as a single
 * boolean.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class PacketDebugMode implements IMessage
{
	private boolean enabled;
	
	/**
	 * The empty constructor lets the receiving side create the message before fromBytes fills it
	 * in.
	 */
	public PacketDebugMode()
	{
	}
	
	public PacketDebugMode(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		this.enabled = buf.readBoolean();
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeBoolean(this.enabled);
	}
}
