/*
 * Carries two optional WorldBounds, from and to, followed by a long time value. Each bounds goes
 * out as a presence flag and then its X, Z and radius doubles. fromBytes reads the fields back in
 * the exact order toBytes writes them.
 */
package org.zalvetro.stalker.core.common.network.map;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import org.zalvetro.stalker.core.common.world.map.WorldBounds;

public class PacketWorldBounds implements IMessage {

    private WorldBounds from;
    private WorldBounds to;
    private long time;

    /**
     * The network framework uses this empty constructor to build the message before filling it
     * with fromBytes.
     */
    public PacketWorldBounds() {
    }

    public PacketWorldBounds(WorldBounds from, WorldBounds to, long time) {
        this.from = from;
        this.to = to;
        this.time = time;
    }

    public WorldBounds getFrom() {
        return from;
    }

    public WorldBounds getTo() {
        return to;
    }

    public long getTime() {
        return time;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        from = readBounds(buf);
        to = readBounds(buf);
        time = buf.readLong();
    }

    /**
     * A false flag means the sender had null, so no doubles follow and the field stays null. With
     * both bounds present the packet is 25 + 25 + 8 = 58 bytes.
     */
    private WorldBounds readBounds(ByteBuf buf) {
        return buf.readBoolean() ? new WorldBounds(buf.readDouble(), buf.readDouble(), buf.readDouble()) : null;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        writeBounds(buf, from);
        writeBounds(buf, to);
        buf.writeLong(time);
    }

    private void writeBounds(ByteBuf buf, WorldBounds bounds) {
        if (bounds == null) {
            buf.writeBoolean(false);
        } else {
            buf.writeBoolean(true);
            // These are written as X, Z and radius, the same order readBounds passes them to the
            // WorldBounds constructor.
            buf.writeDouble(bounds.getX());
            buf.writeDouble(bounds.getZ());
            buf.writeDouble(bounds.getRadius());
        }
    }
}
