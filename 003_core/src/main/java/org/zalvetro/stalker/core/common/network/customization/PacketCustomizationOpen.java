/*
 * Starts a customization session by sending a numeric type, the session id and an NBT compound, in
 * that order. The type goes as a 16-bit short, the session as two longs with the most significant
 * first, and the compound through ByteBufUtils, and fromBytes reads them back in the same
 * sequence.
 */
package org.zalvetro.stalker.core.common.network.customization;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

/**
 *	Opens a customization session of the given type with its NBT data.
 */
public class PacketCustomizationOpen implements IMessage
{
	private int type;
	private UUID session;
	private NBTTagCompound tagCompound;
	
	public PacketCustomizationOpen()
	{
	}
	
	public PacketCustomizationOpen(int type, UUID session, NBTTagCompound tagCompound)
	{
		this.type = type;
		this.session = session;
		this.tagCompound = tagCompound;
	}
	
	public int getType()
	{
		return this.type;
	}
	
	public UUID getSession()
	{
		return this.session;
	}
	
	public NBTTagCompound getTagCompound()
	{
		return this.tagCompound;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		// Only the low 16 bits of the type are sent, so type numbers must lie between -32768 and
		// 32767 to arrive unchanged.
		this.type = buf.readShort();
		this.session = new UUID(buf.readLong(), buf.readLong());
		this.tagCompound = ByteBufUtils.readTag(buf);
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeShort(this.type);
		buf.writeLong(this.session.getMostSignificantBits());
		buf.writeLong(this.session.getLeastSignificantBits());
		ByteBufUtils.writeTag(buf, this.tagCompound);
	}
}
