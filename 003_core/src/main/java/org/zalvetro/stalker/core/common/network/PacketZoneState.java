/*
 * Sends one zone property: its type as a one-byte registry id and, only when present, its value as
 * the value's registry name. The receiver looks the type up in the ZoneTypes registry and then
 * resolves the name among that type's own values.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.world.zone.ZoneType;
import org.zalvetro.stalker.core.common.world.zone.ZoneTypes;

/**
 *	Carries the state of a single zone property.
 */
public class PacketZoneState implements IMessage
{
	/**
	 *	The zone property type.
	 */
	private ZoneType type;
	/**
	 *	The value of the zone property. (if null, no value is written)
	 */
	private IRegistryNode value;
	
	public PacketZoneState()
	{
	}
	
	public <T extends IRegistryNode> PacketZoneState(ZoneType<? extends T> type, T value)
	{
		this.type = type;
		this.value = value;
	}
	
	public ZoneType getType()
	{
		return this.type;
	}
	
	public IRegistryNode getValue()
	{
		return this.value;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		this.type = ZoneTypes.getRegistry().get(buf.readByte());
		// Whether a value follows is judged by leftover bytes, so nothing may be written after the
		// name, and with no bytes left the value stays null.
		if (buf.readableBytes() > 0) this.value = type.getValues().get(ByteBufUtils.readUTF8String(buf));
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeByte(this.type.getRegistryId());
		if (this.value != null) ByteBufUtils.writeUTF8String(buf, this.value.getRegistryName());
	}
}
