/*
 * Pairs a session id with an NBT compound. The session is written as its two 64-bit halves and the
 * compound through ByteBufUtils.writeTag, and fromBytes reads both back in the same order.
 */
package org.zalvetro.stalker.core.common.network.customization;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

/**
 *  Carries customised NBT data for a customization session.
 */
public class PacketCustomizationApply implements IMessage
{
	private UUID session;
	private NBTTagCompound tagCompound;
	
	public PacketCustomizationApply()
	{
	}
	
	public PacketCustomizationApply(UUID session, NBTTagCompound tagCompound)
	{
		this.session = session;
		this.tagCompound = tagCompound;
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
		this.session = new UUID(buf.readLong(), buf.readLong());
		// The tag is read last, after the fixed 16 bytes of session, so its length has no effect
		// on where the session is found.
		this.tagCompound = ByteBufUtils.readTag(buf);
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeLong(this.session.getMostSignificantBits());
		buf.writeLong(this.session.getLeastSignificantBits());
		ByteBufUtils.writeTag(buf, this.tagCompound);
	}
}
