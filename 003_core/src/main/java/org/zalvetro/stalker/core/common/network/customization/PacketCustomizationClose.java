/*
 * Carries only a session id, written as its most significant and then its least significant 64
 * bits, and rebuilt into a UUID from those two longs.
 */
package org.zalvetro.stalker.core.common.network.customization;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

/**
 *	Closes a customization session.
 */
public class PacketCustomizationClose implements IMessage
{
	private UUID session;
	
	public PacketCustomizationClose()
	{
	}
	
	public PacketCustomizationClose(UUID session)
	{
		this.session = session;
	}
	
	public UUID getSession()
	{
		return this.session;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		// UUID arguments are evaluated left to right, so the first long becomes the most
		// significant half.
		this.session = new UUID(buf.readLong(), buf.readLong());
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeLong(this.session.getMostSignificantBits());
		buf.writeLong(this.session.getLeastSignificantBits());
	}
}
