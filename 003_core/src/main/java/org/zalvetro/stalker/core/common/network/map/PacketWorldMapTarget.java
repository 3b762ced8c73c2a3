/*
 * Sends an optional Location as a presence flag, followed by X and Z only when the location is
 * set.
 */
package org.zalvetro.stalker.core.common.network.map;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import org.zalvetro.stalker.core.common.world.Location;

public class PacketWorldMapTarget implements IMessage {

    private Location location;

    public PacketWorldMapTarget() {
    }

    public PacketWorldMapTarget(Location location) {
        this.location = location;
    }

    public boolean isLocated() {
        return location != null;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        if (buf.readBoolean()) {
            // Only X and Z travel, so Y is always rebuilt as 0.0. When the flag is false, location
            // stays null and isLocated reports false.
            location = Location.of(buf.readDouble(), 0.0, buf.readDouble());
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        if (location == null) {
            buf.writeBoolean(false);
        } else {
            buf.writeBoolean(true);
            buf.writeDouble(location.getX());
            buf.writeDouble(location.getZ());
        }
    }
}
