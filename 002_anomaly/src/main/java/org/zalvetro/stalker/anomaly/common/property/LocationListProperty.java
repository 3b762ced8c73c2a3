package org.zalvetro.stalker.anomaly.common.property;

import java.util.List;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.utils.Location;

/**
 * Stores each Location in a list as one compound with three double coordinates and float yaw and
 * pitch.
 */
public class LocationListProperty extends ListProperty<Location> {

    public LocationListProperty() {
    }

    public LocationListProperty(String group, String name, List<Location> defValue) {
        super(group, name, defValue);
    }

    @Override
    protected Location readNode(NBTTagCompound nbt) throws Exception {
        // Reads with the plain compound getters rather than the readUnsafe helpers, using the same
        // five keys that writeNode writes.
        return new Location(nbt.func_74769_h("x"),
                nbt.func_74769_h("y"),
                nbt.func_74769_h("z"),
                nbt.func_74760_g("yaw"),
                nbt.func_74760_g("pitch"));
    }

    @Override
    protected void writeNode(NBTTagCompound nbt, Location node) {
        nbt.func_74780_a("x", node.x);
        nbt.func_74780_a("y", node.y);
        nbt.func_74780_a("z", node.z);
        nbt.func_74776_a("yaw", node.yaw);
        nbt.func_74776_a("pitch", node.pitch);
    }
}
