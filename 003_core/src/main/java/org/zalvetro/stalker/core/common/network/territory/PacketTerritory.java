/*
 * An abstract base for territory messages, holding the block position as three ints that every
 * subclass writes first. Subclasses call super in fromBytes and toBytes, then add their own data.
 */
package org.zalvetro.stalker.core.common.network.territory;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

/**
 * A packet about the territory monitor at x, y, z.
 */
public abstract class PacketTerritory implements IMessage {

    private int x;
    private int y;
    private int z;

    /**
     * The no-argument constructor is for the receiving side, where fromBytes sets the position.
     */
    public PacketTerritory() {
    }

    public PacketTerritory(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The order x, y, z must match toBytes. Subclass data is read only after these 12 bytes.
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
    }
}
