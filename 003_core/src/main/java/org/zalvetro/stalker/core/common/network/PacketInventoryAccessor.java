/*
 * Sends one InventoryAccessor constant over the network as a single byte holding its ordinal, and
 * turns that byte back into the constant on receipt.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;

public class PacketInventoryAccessor implements IMessage
{
	private InventoryAccessor accessor;
	
	public PacketInventoryAccessor()
	{
	}
	
	public PacketInventoryAccessor(InventoryAccessor accessor)
	{
		this.accessor = accessor;
	}
	
	public InventoryAccessor getAccessor()
	{
		return this.accessor;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		final int index = buf.readByte();
		final InventoryAccessor[] values = InventoryAccessor.values();
		// Any byte outside the constant range leaves the accessor null, including a negative value
		// from the signed read.
		this.accessor = index >= 0 && index < values.length ? values[index] : null;
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeByte(this.accessor.ordinal());
	}
}
