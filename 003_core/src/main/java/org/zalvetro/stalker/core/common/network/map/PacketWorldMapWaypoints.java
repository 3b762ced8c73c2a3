/*
 * Carries a waypoint change set: waypoints to remove, sent by identifier only, and waypoints to
 * add, sent with their display settings. Each list is prefixed by a short count. Each added
 * waypoint is written as fixed fields followed by four optional blocks, each guarded by a boolean,
 * so fromBytes must read in exactly toBytes order. Description strings and lists go through the
 * shared private read and write helpers.
 */
package org.zalvetro.stalker.core.common.network.map;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collection;

import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.world.Location;
import org.zalvetro.stalker.core.common.world.map.Waypoint;

public class PacketWorldMapWaypoints implements IMessage {

    /**
     * Either collection may be null, and the has methods test for that. After decoding, an empty
     * collection also shows up as null.
     */
    private Collection<Waypoint> removed;
    private Collection<Waypoint> addded;

    public PacketWorldMapWaypoints() {
    }

    public PacketWorldMapWaypoints(Collection<Waypoint> removed, Collection<Waypoint> addded) {
        this.removed = removed;
        this.addded = addded;
    }

    public Collection<Waypoint> getRemoved() {
        return removed;
    }

    public boolean hasRemoved() {
        return removed != null;
    }

    public Collection<Waypoint> getAddded() {
        return addded;
    }

    public boolean hasAdded() {
        return addded != null;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // A count of zero or less leaves the field null. This includes the -1 that toBytes writes
        // for a null or empty list.
        int size = buf.readShort();
        if (size > 0) {
            removed = new ArrayList<>(size);

            for (int i = 0; i < size; i++) {
                // Removed entries carry only their identifier string, so nothing else is set on
                // the rebuilt Waypoint.
                removed.add(new Waypoint(ByteBufUtils.readUTF8String(buf)));
            }
        }

        size = buf.readShort();
        if (size > 0) {
            addded = new ArrayList<>(size);

            for (int i = 0; i < size; i++) {
                Waypoint waypoint = new Waypoint(ByteBufUtils.readUTF8String(buf));
                waypoint.setPriority(buf.readInt());
                // The values are X, Z and yaw, in that order; no Y coordinate is sent.
                waypoint.setLocation(buf.readDouble(), buf.readDouble(), buf.readFloat());

                // This block holds the icon name and a byte size, and is present only when the
                // sender's waypoint had an icon.
                if (buf.readBoolean()) {
                    waypoint.setIcon(ByteBufUtils.readUTF8String(buf));
                    waypoint.setSize(buf.readByte());
                }

                if (buf.readBoolean()) {
                    // This block holds the title and then a description list, which may come back
                    // null.
                    waypoint.setInfo(readDescString(buf), readDescList(buf));
                }

                if (buf.readBoolean()) {
                    waypoint.setViewDistance(buf.readDouble(), buf.readDouble());
                }

                if (buf.readBoolean()) {
                    waypoint.setViewZoom(buf.readDouble(), buf.readDouble());
                }

                // The visibilities byte is always present and closes each waypoint record.
                waypoint.setVisibilities(buf.readByte());
                addded.add(waypoint);
            }
        }
    }

    private static Waypoint.DescString readDescString(ByteBuf buf) {
        String text = ByteBufUtils.readUTF8String(buf);
        // An alignment ordinal outside the enum's range, such as -1 or one equal to the value
        // count, yields a null alignment instead of an exception.
        int ordinal = buf.readByte();
        Waypoint.DescString.Align[] values = Waypoint.DescString.Align.values();
        return Waypoint.DescString.of(
                text,
                ordinal >= 0 && ordinal < values.length ? values[ordinal] : null);
    }

    private static ReadOnlyList<Waypoint.DescString> readDescList(ByteBuf buf) {
        int size = buf.readByte();
        // Non-positive sizes, including the -1 written for empty lists, return null rather than an
        // empty list.
        if (size > 0) {
            Waypoint.DescString[] desc = new Waypoint.DescString[size];
            for (int i = 0; i < size; i++) {
                desc[i] = readDescString(buf);
            }
            return ReadOnlyList.of(desc);
        }
        return null;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // -1 stands for both null and empty, so the reader skips the section and cannot tell which
        // one it was.
        if (removed == null || removed.isEmpty()) {
            buf.writeShort(-1);
        } else {
            buf.writeShort(removed.size());
            for (Waypoint waypoint : removed) {
                // Only the identifier's text form is sent, and fromBytes feeds it straight back
                // into the Waypoint constructor.
                ByteBufUtils.writeUTF8String(buf, waypoint.getIdentifier().toString());
            }
        }

        if (addded == null || addded.isEmpty()) {
            buf.writeShort(-1);
        } else {
            buf.writeShort(addded.size());
            for (Waypoint waypoint : addded) {
                ByteBufUtils.writeUTF8String(buf, waypoint.getIdentifier().toString());
                buf.writeInt(waypoint.getPriority());

                Location location = waypoint.getLocation();
                buf.writeDouble(location.getX());
                buf.writeDouble(location.getZ());
                buf.writeFloat(location.getYaw());

                if (waypoint.hasIcon()) {
                    buf.writeBoolean(true);
                    ByteBufUtils.writeUTF8String(buf, waypoint.getIcon());
                    buf.writeByte(waypoint.getSize());
                } else {
                    buf.writeBoolean(false);
                }

                if (waypoint.hasInfo()) {
                    buf.writeBoolean(true);
                    Waypoint.Info info = waypoint.getInfo();
                    writeDescString(buf, info.getTitle());
                    writeDescList(buf, info.getDesc());
                } else {
                    buf.writeBoolean(false);
                }

                // Both the distance and zoom ranges are sent as min then max, matching the
                // argument order of setViewDistance and setViewZoom on read.
                if (waypoint.hasViewDistance()) {
                    buf.writeBoolean(true);
                    buf.writeDouble(waypoint.getViewDistance().getMin());
                    buf.writeDouble(waypoint.getViewDistance().getMax());
                } else {
                    buf.writeBoolean(false);
                }

                if (waypoint.hasViewZoom()) {
                    buf.writeBoolean(true);
                    buf.writeDouble(waypoint.getViewZoom().getMin());
                    buf.writeDouble(waypoint.getViewZoom().getMax());
                } else {
                    buf.writeBoolean(false);
                }
                buf.writeByte(waypoint.getVisibilities());
            }
        }
    }

    private static void writeDescString(ByteBuf buf, Waypoint.DescString desc) {
        // A null title or entry is sent as the empty DescString, so the reader still finds a
        // string and an alignment byte.
        if (desc == null) {
            desc = Waypoint.DescString.empty();
        }
        ByteBufUtils.writeUTF8String(buf, desc.getText());
        buf.writeByte(desc.getAlign().ordinal());
    }

    private void writeDescList(ByteBuf buf, ReadOnlyList<Waypoint.DescString> list) {
        if (list == null || list.isEmpty()) {
            // -1 marks a missing or empty list. Otherwise a size byte precedes that many
            // string-plus-alignment pairs.
            buf.writeByte(-1);
        } else {
            buf.writeByte(list.size());
            for (Waypoint.DescString desc : list) {
                writeDescString(buf, desc);
            }
        }
    }
}
