/*
 * Anomaly tile entity that sends an entity passed to collideWithEntity to one of several weighted
 * locations and also carries yaw and pitch values. It registers three properties in the property
 * map. collideWithEntity picks one location by cumulative weight. writeDescription copies yaw and
 * pitch into an NBT tag.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.property.DoubleProperty;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.common.property.RandomLocationListProperty;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.common.utils.RandomLocation;

public class STileEntityTeleportSpiral extends STileEntityAnomaly {
    private static final DoubleProperty YAW = new DoubleProperty(Property.GROUP_MAIN, "yaw", 0.0, -180.0, 180.0);
    private static final DoubleProperty PITCH = new DoubleProperty(Property.GROUP_MAIN, "pitch", 0.0, -90.0, 90.0);
    private static final RandomLocationListProperty LOCATIONS = new RandomLocationListProperty(Property.GROUP_MAIN, "locations", new ArrayList<RandomLocation>());

    public STileEntityTeleportSpiral() {
        super(Anomaly.TELEPORT_SPIRAL);
    }

    @Override
    protected void registerProperties(PropertyMap properties) {
        properties.register(YAW);
        properties.register(PITCH);
        properties.register(LOCATIONS);
    }

    @Override
    public boolean collideWithEntity(Entity entity) {
        // one of the locations, each as likely as its chance
        List<RandomLocation> locations = (List<RandomLocation>) getValue(LOCATIONS);
        double total = 0.0;
        for (RandomLocation location : locations)
            total += location.chance;
        // pick lies in [0, total). For example, with chances 1 and 3 the total is 4. A pick of 2.5
        // minus 1 leaves 1.5, and minus 3 goes to -1.5, so the second location wins, as it does
        // for any pick from 1 up to 4.
        double pick = RandomHelper.random.nextDouble() * total;
        for (RandomLocation location : locations) {
            pick -= location.chance;
            // With an empty list or all chances zero, total and pick are both 0, pick never drops
            // below zero, and no teleport happens.
            if (pick < 0.0) {
                teleport(entity, location);
                break;
            }
        }
        return false;
    }

    @Override
    protected void writeDescription(NBTTagCompound nbt) {
        // Only yaw and pitch go into this tag; the location list is left out.
        nbt.func_74780_a("yaw", (Double) getValue(YAW));
        nbt.func_74780_a("pitch", (Double) getValue(PITCH));
    }
}
