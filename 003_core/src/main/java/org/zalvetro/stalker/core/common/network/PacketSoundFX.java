/*
 * Sound message made of a string id, a volume and a pitch. Subclasses append their own fields
 * after these three.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class PacketSoundFX implements IMessage
{
	private String id;
	private float volume;
	private float pitch;
	
	public PacketSoundFX()
	{
	}
	
	public String getId()
	{
		return this.id;
	}
	
	public float getVolume()
	{
		return this.volume;
	}
	
	public float getPitch()
	{
		return this.pitch;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		// The id is a length-prefixed UTF-8 string from ByteBufUtils, followed by two floats. A
		// change to this order must be matched in toBytes.
		this.id = ByteBufUtils.readUTF8String(buf);
		this.volume = buf.readFloat();
		this.pitch = buf.readFloat();
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		ByteBufUtils.writeUTF8String(buf, this.id);
		buf.writeFloat(this.volume);
		buf.writeFloat(this.pitch);
	}
}
