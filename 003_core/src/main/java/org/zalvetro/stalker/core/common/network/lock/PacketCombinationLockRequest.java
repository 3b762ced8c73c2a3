/*
 * A request about one combination lock, built from the lock's position plus a session id, an
 * action and an optional text argument. On the wire it is the 12-byte position, the UUID as two
 * longs, the action ordinal as a byte, a presence flag, and the UTF-8 argument when the flag is
 * true.
 */
package org.zalvetro.stalker.core.common.network.lock;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCombinationLock;

public class PacketCombinationLockRequest extends PacketCombinationLockInteract
{
	/**
	 * The action goes on the wire as its ordinal. Adding constants at the end keeps older bytes
	 * valid, but reordering them does not.
	 */
	public enum Action
	{
		INFO, EDIT, UNLOCK, SETUP
	}
	
	private UUID session;
	private Action action;
	private String argument;
	
	public PacketCombinationLockRequest()
	{
	}
	
	public PacketCombinationLockRequest(TileEntityCombinationLock tileEntity, UUID session, Action action, String argument)
	{
		// The position comes from the tile entity's three coordinate fields, in the same x, y, z
		// order the parent writes.
		super(tileEntity.field_145851_c, tileEntity.field_145848_d, tileEntity.field_145849_e);
		this.session = session;
		this.action = action;
		this.argument = argument;
	}
	
	public UUID getSession()
	{
		return this.session;
	}
	
	public Action getAction()
	{
		return this.action;
	}
	
	public String getArgument()
	{
		return this.argument;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		super.fromBytes(buf);
		// The most significant long comes first, then the least significant, matching toBytes.
		this.session = new UUID(buf.readLong(), buf.readLong());
		// A signed byte outside the values range gives a null action, which the handler has to
		// expect.
		final int index = buf.readByte();
		final Action[] values = Action.values();
		this.action = index >= 0 && index < values.length ? values[index] : null;
		// A null argument sends only the false flag, and reading it back gives null again rather
		// than an empty string.
		this.argument = buf.readBoolean() ? ByteBufUtils.readUTF8String(buf) : null;
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		super.toBytes(buf);
		// The session and action must be non-null here, because their methods are called without
		// checks.
		buf.writeLong(this.session.getMostSignificantBits());
		buf.writeLong(this.session.getLeastSignificantBits());
		buf.writeByte(this.action.ordinal());
		buf.writeBoolean(this.argument != null);
		if (this.argument != null)
			ByteBufUtils.writeUTF8String(buf, this.argument);
	}
}
