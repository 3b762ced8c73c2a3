/*
 * Sends a change set of safe zones: first the removed zones, by id alone, then the added zones,
 * with id, emission type registry id and integer bounds. Each list is preceded by a 16-bit count,
 * and a null list is sent as a count of zero.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import org.zalvetro.stalker.core.common.world.Area;
import org.zalvetro.stalker.core.common.world.emission.EmissionTypes;
import org.zalvetro.stalker.core.common.world.emission.SafeZone;

public class PacketSafeZoneMap implements IMessage
{
	private List<SafeZone> removed;
	private List<SafeZone> added;
	
	public PacketSafeZoneMap()
	{
	}
	
	public PacketSafeZoneMap(List<SafeZone> removed, List<SafeZone> added)
	{
		this.removed = removed;
		this.added = added;
	}
	
	public List<SafeZone> getRemoved()
	{
		return this.removed;
	}
	
	public List<SafeZone> getAdded()
	{
		return this.added;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		int count = buf.readShort();
		// A count of zero leaves the list null rather than empty, so an empty list on the sending
		// side arrives as null and callers of the getters must check for null.
		if (count > 0)
		{
			this.removed = new ArrayList<SafeZone>(count);
			for (int i = 0; i < count; ++i)
				this.removed.add(new SafeZone().set(SafeZone.ID, buf.readInt()));
		}
		count = buf.readShort();
		if (count > 0)
		{
			this.added = new ArrayList<SafeZone>(count);
			for (int i = 0; i < count; ++i)
				this.added.add(new SafeZone().set(SafeZone.ID, buf.readInt()).set(SafeZone.EMISSION,
						EmissionTypes.getRegistry().get(buf.readByte())).set(SafeZone.BOUNDS,
						Area.cube(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(),
								buf.readInt(), buf.readInt())));
		}
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		if (this.removed == null)
			buf.writeShort(0);
		else
		{
			buf.writeShort(this.removed.size());
			for (final SafeZone zone : this.removed)
				buf.writeInt(zone.get(SafeZone.ID));
		}
		if (this.added == null)
			buf.writeShort(0);
		else
		{
			buf.writeShort(this.added.size());
			Area.Cube bounds;
			for (final SafeZone zone : this.added)
			{
				buf.writeInt(zone.get(SafeZone.ID));
				buf.writeByte(zone.get(SafeZone.EMISSION).getRegistryId());
				bounds = zone.get(SafeZone.BOUNDS);
				// Each bound is cast to int, which drops the fraction toward zero, so a min of 2.9
				// arrives as 2 and -2.9 arrives as -2.
				buf.writeInt((int) bounds.getMinX());
				buf.writeInt((int) bounds.getMinY());
				buf.writeInt((int) bounds.getMinZ());
				buf.writeInt((int) bounds.getMaxX());
				buf.writeInt((int) bounds.getMaxY());
				buf.writeInt((int) bounds.getMaxZ());
			}
		}
	}
}
