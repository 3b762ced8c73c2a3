/*
 * Sends a WorldMapLevel as its name and a block rectangle, and the rectangle is written as two
 * corner coordinates rather than an origin and a size.
 */
package org.zalvetro.stalker.core.common.network.map;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import org.zalvetro.stalker.core.common.world.map.WorldMapLevel;

public class PacketWorldMap implements IMessage {

    private WorldMapLevel level;

    public PacketWorldMap() {
    }

    public PacketWorldMap(WorldMapLevel level) {
        this.level = level;
    }

    public WorldMapLevel getLevel() {
        return level;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads the name and four ints in write order and passes them to the constructor
        // unchanged. Java evaluates the arguments left to right, which keeps that order.
        level = new WorldMapLevel(ByteBufUtils.readUTF8String(buf),
                buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt());
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, level.getName());

        WorldMapLevel.Rect rect = level.getBlockRect();
        buf.writeInt(rect.getX());
        buf.writeInt(rect.getZ());
        // Far edges are sent, not extents. For example, a rect at x 100 with width 50 is written
        // as 100 and then 150.
        buf.writeInt(rect.getX() + rect.getWidth());
        buf.writeInt(rect.getZ() + rect.getLength());
    }
}
