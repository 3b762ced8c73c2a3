/*
 * Links the TELEPORT_SPIRAL anomaly to its server tile class, STileEntityTeleportSpiral, by
 * passing both to the AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityTeleportSpiral;

public class STeleportSpiralData extends AnomalyData {
    public STeleportSpiralData() {
        super(Anomaly.TELEPORT_SPIRAL, STileEntityTeleportSpiral.class);
    }
}
