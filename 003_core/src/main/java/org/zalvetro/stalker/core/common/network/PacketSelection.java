/*
 * Sends a selection mode together with a block position that may be absent. The layout is one byte
 * for the mode's ordinal, one boolean for whether a position follows, then three ints when it
 * does.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import org.zalvetro.stalker.core.common.util.tool.selector.SelectionMode;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionPos;

public class PacketSelection implements IMessage
{
	private SelectionMode mode;
	// Can be null (the position is cleared)
	private SelectionPos pos;
	
	public PacketSelection()
	{
	}
	
	public PacketSelection(SelectionMode mode, SelectionPos pos)
	{
		this.mode = mode;
		this.pos = pos;
	}
	
	public SelectionMode getMode()
	{
		return this.mode;
	}
	
	public SelectionPos getPos()
	{
		return this.pos;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		// readByte is signed, giving -128 to 127. An index outside the values array gives a null
		// mode rather than an exception.
		final int index = buf.readByte();
		final SelectionMode[] values = SelectionMode.values();
		this.mode = index >= 0 && index < values.length ? values[index] : null;
		// A false flag means no ints follow. For example, the bytes 1, true, 4, 64, -2 decode to
		// the second mode at position (4, 64, -2).
		this.pos = buf.readBoolean() ? new SelectionPos(buf.readInt(), buf.readInt(), buf.readInt()) : null;
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		// The mode must be non-null here, because ordinal() is called on it directly.
		buf.writeByte(this.mode.ordinal());
		buf.writeBoolean(this.pos != null);
		if (this.pos != null)
		{
			buf.writeInt(this.pos.getX());
			buf.writeInt(this.pos.getY());
			buf.writeInt(this.pos.getZ());
		}
	}
}
