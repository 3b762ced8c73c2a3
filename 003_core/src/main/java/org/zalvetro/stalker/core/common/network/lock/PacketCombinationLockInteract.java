/*
 * Names a combination lock by its block position, sent as three ints in x, y, z order (12 bytes).
 * Request subclasses write their own fields after this prefix.
 */
package org.zalvetro.stalker.core.common.network.lock;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class PacketCombinationLockInteract implements IMessage
{
	private int x;
	private int y;
	private int z;
	
	/**
	 * Empty constructor for the receiving side, which fills the fields through fromBytes.
	 */
	public PacketCombinationLockInteract()
	{
	}
	
	public PacketCombinationLockInteract(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public int getX()
	{
		return this.x;
	}
	
	public int getY()
	{
		return this.y;
	}
	
	public int getZ()
	{
		return this.z;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		// The read order x, y, z mirrors toBytes. Subclasses rely on these 12 bytes coming first.
		this.x = buf.readInt();
		this.y = buf.readInt();
		this.z = buf.readInt();
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(this.x);
		buf.writeInt(this.y);
		buf.writeInt(this.z);
	}
}
