/*
 * Sends changes to the set of infection zones as two sections, one for removed zones and one for
 * added zones. Each section starts with a short count. Removed zones are identified by name alone,
 * while added zones carry name, id, preset name, priority and cylinder bounds. The receiver gets
 * lightweight InfectionZone objects filled only with these fields. NetworkManager binds it as
 * discriminator 7 for client-side receipt.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import org.zalvetro.stalker.core.common.world.Area;
import org.zalvetro.stalker.core.common.world.infection.InfectionZone;
import org.zalvetro.stalker.core.common.world.infection.InfectionZonePreset;

public class PacketInfectionZoneMap implements IMessage {

    /**
     * Either list may be null, and toBytes writes a null list as count 0. fromBytes leaves a list
     * null when its count is 0, so an empty list that is sent also arrives as null.
     */
    private List<InfectionZone> removed;
    private List<InfectionZone> added;

    public PacketInfectionZoneMap() {
    }

    public PacketInfectionZoneMap(List<InfectionZone> removed, List<InfectionZone> added) {
        this.removed = removed;
        this.added = added;
    }

    public List<InfectionZone> getRemoved() {
        return removed;
    }

    public List<InfectionZone> getAdded() {
        return added;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Counts are signed shorts, so each section holds at most 32767 zones; a negative count is
        // skipped like zero.
        int count = buf.readShort();

        if (count > 0) {
            removed = new ArrayList<>(count);

            // Only names are sent for removed zones
            for (int i = 0; i < count; i++) {
                // The sender writes getRegistryName(), and the receiver stores it under
                // InfectionZone.NAME, so the name is the only key available to match a removed
                // zone.
                removed.add(new InfectionZone().set(InfectionZone.NAME, ByteBufUtils.readUTF8String(buf)));
            }
        }

        count = buf.readShort();

        if (count > 0) {
            added = new ArrayList<>(count);

            // Name, id, preset, priority and bounds are sent for added zones
            for (int i = 0; i < count; i++) {
                // Fields are read in the order toBytes writes them. The five doubles are passed to
                // Area.cylinder in the written order: x, z, minY, maxY, radius.
                added.add(new InfectionZone()
                        .set(InfectionZone.NAME, ByteBufUtils.readUTF8String(buf))
                        .set(InfectionZone.ID, buf.readInt())
                        .set(InfectionZone.PRESET, InfectionZonePreset.getRegistry().get(ByteBufUtils.readUTF8String(buf)))
                        .set(InfectionZone.PRIORITY, (int) buf.readShort())
                        .set(InfectionZone.BOUNDS, Area.cylinder(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble()))
                );
            }
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        if (removed == null) {
            buf.writeShort(0);
        } else {
            buf.writeShort(removed.size());

            // Only write names for removed zones
            for (InfectionZone zone : removed) {
                ByteBufUtils.writeUTF8String(buf, zone.getRegistryName());
            }
        }

        if (added == null) {
            buf.writeShort(0);
        } else {
            buf.writeShort(added.size());

            // Name, id, preset, priority and bounds are sent for added zones
            for (InfectionZone zone : added) {
                ByteBufUtils.writeUTF8String(buf, zone.getRegistryName());
                buf.writeInt(zone.get(InfectionZone.ID));
                InfectionZonePreset preset = zone.get(InfectionZone.PRESET);
                ByteBufUtils.writeUTF8String(buf, preset == null ? "" : preset.getRegistryName());
                buf.writeShort(zone.get(InfectionZone.PRIORITY));
                // Bounds are read as an Area.Cylinder, and its five values are written in the same
                // order that fromBytes passes them to Area.cylinder.
                Area.Cylinder bounds = zone.get(InfectionZone.BOUNDS);
                buf.writeDouble(bounds.getX());
                buf.writeDouble(bounds.getZ());
                buf.writeDouble(bounds.getMinY());
                buf.writeDouble(bounds.getMaxY());
                buf.writeDouble(bounds.getRadius());
            }
        }
    }
}
