package org.zalvetro.stalker.anomaly.common.property;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.utils.Point;

/**
 * A Point property whose value is a sub-compound at the data path with x, y and z stored as
 * doubles.
 */
public class PointProperty extends Property<Point> {

    public PointProperty() {
    }

    public PointProperty(String group, String name, Point defValue) {
        super(group, name, defValue);
    }

    @Override
    public void readProperty(NBTTagCompound nbt) throws Exception {
    }

    @Override
    public void writeProperty(NBTTagCompound nbt) {
    }

    @Override
    public Point readValue(NBTTagCompound nbt) throws Exception {
        // Each coordinate is read with readUnsafeDouble, using the keys that writeValue writes.
        NBTTagCompound tagCompound = readUnsafeTagCompound(nbt, getDataPath());
        return new Point(readUnsafeDouble(tagCompound, "x"),
                readUnsafeDouble(tagCompound, "y"),
                readUnsafeDouble(tagCompound, "z"));
    }

    @Override
    public void writeValue(NBTTagCompound nbt, Point value) {
        NBTTagCompound tagCompound = new NBTTagCompound();
        // Coordinates are taken through the getters and stored under the same three keys that
        // readValue reads.
        tagCompound.func_74780_a("x", value.getX());
        tagCompound.func_74780_a("y", value.getY());
        tagCompound.func_74780_a("z", value.getZ());
        nbt.func_74782_a(getDataPath(), tagCompound);
    }
}
