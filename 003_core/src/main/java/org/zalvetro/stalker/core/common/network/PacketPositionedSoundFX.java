/*
 * Extends the sound message with a float x, y, z position. These go on the wire after the fields
 * of the parent class.
 */
package org.zalvetro.stalker.core.common.network;

import io.netty.buffer.ByteBuf;

public class PacketPositionedSoundFX extends PacketSoundFX
{
	private float x;
	private float y;
	private float z;
	
	public PacketPositionedSoundFX()
	{
	}
	
	public float getX()
	{
		return this.x;
	}
	
	public float getY()
	{
		return this.y;
	}
	
	public float getZ()
	{
		return this.z;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		// The parent reads first because toBytes writes its fields first. Both methods must keep
		// the same order: parent fields, then x, y, z.
		super.fromBytes(buf);
		this.x = buf.readFloat();
		this.y = buf.readFloat();
		this.z = buf.readFloat();
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		super.toBytes(buf);
		buf.writeFloat(this.x);
		buf.writeFloat(this.y);
		buf.writeFloat(this.z);
	}
}
