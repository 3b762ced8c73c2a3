/*
 * Sends one crafting level as a 16-bit short, so only values from -32768 to 32767 arrive
 * unchanged; 40000, for example, reads back as -25536.
 */
package org.zalvetro.stalker.core.common.network.craft;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

/**
 *	Carries a crafting level value.
 */
public class PacketCraftLevel implements IMessage
{
	private int value;
	
	public PacketCraftLevel()
	{
	}
	
	public PacketCraftLevel(int value)
	{
		this.value = value;
	}
	
	public int getValue()
	{
		return this.value;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		this.value = buf.readShort();
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeShort(this.value);
	}
}
