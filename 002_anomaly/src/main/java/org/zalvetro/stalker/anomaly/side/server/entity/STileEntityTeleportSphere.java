/*
 * Anomaly tile entity that moves an entity passed to collideWithEntity to a location picked
 * uniformly at random from a configured list. The list is registered as a property in the main
 * group and is read back through getValue on every collision. When the list is empty, nothing
 * happens.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.property.LocationListProperty;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.common.utils.Location;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;

public class STileEntityTeleportSphere extends STileEntityAnomaly {
    /**
     * One definition shared by all instances, with an empty list as its default; each tile entity
     * reads its own value through getValue.
     */
    private static final LocationListProperty LOCATIONS = new LocationListProperty(Property.GROUP_MAIN, "locations", new ArrayList<Location>());

    public STileEntityTeleportSphere() {
        super(Anomaly.TELEPORT_SPHERE);
    }

    @Override
    protected void registerProperties(PropertyMap properties) {
        properties.register(LOCATIONS);
    }

    @Override
    public boolean collideWithEntity(Entity entity) {
        List<Location> locations = (List<Location>) getValue(LOCATIONS);
        // The guard is needed because nextInt(0) throws. With three locations, nextInt(3) yields
        // 0, 1 or 2, and each is equally likely.
        if (!locations.isEmpty())
            teleport(entity, locations.get(RandomHelper.random.nextInt(locations.size())));
        return false;
    }
}
