package org.zalvetro.stalker.anomaly.common.property;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.utils.Location;

/**
 * A Location property whose value is a sub-compound at the data path holding x, y, z as doubles
 * and yaw, pitch as floats.
 */
public class LocationProperty extends Property<Location> {

    public LocationProperty() {
    }

    public LocationProperty(String group, String name, Location defValue) {
        super(group, name, defValue);
    }

    @Override
    public void readProperty(NBTTagCompound nbt) throws Exception {
    }

    @Override
    public void writeProperty(NBTTagCompound nbt) {
    }

    @Override
    public Location readValue(NBTTagCompound nbt) throws Exception {
        // The readUnsafe helpers are used for the sub-compound and for each of its five fields.
        NBTTagCompound tag = readUnsafeTagCompound(nbt, getDataPath());
        return new Location(readUnsafeDouble(tag, "x"),
                readUnsafeDouble(tag, "y"),
                readUnsafeDouble(tag, "z"),
                readUnsafeFloat(tag, "yaw"),
                readUnsafeFloat(tag, "pitch"));
    }

    @Override
    public void writeValue(NBTTagCompound nbt, Location value) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74780_a("x", value.x);
        tag.func_74780_a("y", value.y);
        tag.func_74780_a("z", value.z);
        tag.func_74776_a("yaw", value.yaw);
        tag.func_74776_a("pitch", value.pitch);
        nbt.func_74782_a(getDataPath(), tag);
    }
}
