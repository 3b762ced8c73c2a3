/*
 * Links the TELEPORT_SPHERE anomaly to its server tile class, STileEntityTeleportSphere, by
 * passing both to the AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityTeleportSphere;

public class STeleportSphereData extends AnomalyData {
    public STeleportSphereData() {
        super(Anomaly.TELEPORT_SPHERE, STileEntityTeleportSphere.class);
    }
}
