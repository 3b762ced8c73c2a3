/*
 * Sends a single long time value as eight bytes, with no framing or validation.
 */
package org.zalvetro.stalker.core.common.network.match;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class PacketMatchTimer implements IMessage {

    private long time;

    /**
     * The network framework creates the message through this empty constructor before calling
     * fromBytes.
     */
    public PacketMatchTimer() {
    }

    public PacketMatchTimer(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        time = buf.readLong();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(time);
    }
}
