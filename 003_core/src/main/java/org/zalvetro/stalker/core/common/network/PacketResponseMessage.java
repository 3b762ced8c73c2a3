/*
 * Moves a ResponseMessage between sides by writing its name, session, result, text and arguments
 * in a fixed order, then building a new ResponseMessage from reads in that same order. The session
 * is split into its two 64-bit halves, the result goes as its enum ordinal, and the arguments go
 * as a count byte followed by that many strings, so both methods must change together.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import org.zalvetro.stalker.core.common.util.response.ResponseMessage;

public class PacketResponseMessage implements IMessage
{
	private ResponseMessage message;
	
	public PacketResponseMessage()
	{
	}
	
	public PacketResponseMessage(ResponseMessage message)
	{
		this.message = message;
	}
	
	public ResponseMessage getMessage()
	{
		return this.message;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		// Java evaluates constructor arguments left to right, so these reads take from the buffer
		// in exactly the order toBytes wrote it.
		this.message = new ResponseMessage(ByteBufUtils.readUTF8String(buf),
				new UUID(buf.readLong(), buf.readLong()),
				readResult(buf),
				ByteBufUtils.readUTF8String(buf), readArgs(buf));
	}
	
	private static ResponseMessage.Result readResult(ByteBuf buf)
	{
		final int index = buf.readByte();
		final ResponseMessage.Result[] values = ResponseMessage.Result.values();
		// An ordinal outside the Result constants yields null rather than an exception.
		return index >= 0 && index < values.length ? values[index] : null;
	}
	
	private String[] readArgs(ByteBuf buf)
	{
		final String[] args = new String[buf.readByte()];
		for (int i = 0; i < args.length; ++i)
			args[i] = ByteBufUtils.readUTF8String(buf);
		return args;
	}
	
	@Override
	public void toBytes(ByteBuf buf)
	{
		ByteBufUtils.writeUTF8String(buf, this.message.getName());
		buf.writeLong(this.message.getSession().getMostSignificantBits());
		buf.writeLong(this.message.getSession().getLeastSignificantBits());
		buf.writeByte(this.message.getResult().ordinal());
		ByteBufUtils.writeUTF8String(buf, this.message.getMessage());
		writeArgs(buf, this.message.getArgs());
	}
	
	private void writeArgs(ByteBuf buf, String[] args)
	{
		buf.writeByte(args.length);
		for (int i = 0; i < args.length; ++i)
			ByteBufUtils.writeUTF8String(buf, args[i]);
	}
}
