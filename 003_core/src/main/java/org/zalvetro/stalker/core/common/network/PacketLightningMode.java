/*
 * Carries one lightning source, sent as its registry id in one byte and looked up again in the
 * LightningSources registry when read.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import org.zalvetro.stalker.core.common.entity.lightning.ILightningSource;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;

public class PacketLightningMode implements IMessage
{
	// Can be null; written as -1
	public ILightningSource mode = null;
	
	public PacketLightningMode()
	{
		this(null);
	}
	
	public PacketLightningMode(ILightningSource mode)
	{
		this.mode = mode;
	}
	
	public ILightningSource getMode()
	{
		return this.mode;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		this.mode = LightningSources.getRegistry().get(buf.readByte());
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		// A missing mode is sent as -1, and what the receiver then holds depends on what the
		// registry returns for that id.
		buf.writeByte(this.mode == null ? -1 : this.mode.getRegistryId());
	}
}
