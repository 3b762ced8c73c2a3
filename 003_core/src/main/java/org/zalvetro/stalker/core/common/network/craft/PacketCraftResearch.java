/*
 * Carries a session id and one crafting research. The session goes as its two 64-bit halves, most
 * significant first, and the research as its registry id in a short, which the receiver resolves
 * through CraftManager.getResearches().
 */
package org.zalvetro.stalker.core.common.network.craft;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import org.zalvetro.stalker.core.common.craft.CraftManager;
import org.zalvetro.stalker.core.common.craft.CraftResearch;

public class PacketCraftResearch implements IMessage
{
	private UUID session;
	private CraftResearch research;
	
	public PacketCraftResearch()
	{
	}
	
	public PacketCraftResearch(UUID session, CraftResearch research)
	{
		this.session = session;
		this.research = research;
	}
	
	public UUID getSession()
	{
		return this.session;
	}
	
	public CraftResearch getResearch()
	{
		return this.research;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		this.session = new UUID(buf.readLong(), buf.readLong());
		// The session is read before the research, the same order toBytes writes them, and the
		// result for an unknown id is whatever the research registry's get returns.
		this.research = CraftManager.getResearches().get(buf.readShort());
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeLong(this.session.getMostSignificantBits());
		buf.writeLong(this.session.getLeastSignificantBits());
		buf.writeShort(this.research.getRegistryId());
	}
}
