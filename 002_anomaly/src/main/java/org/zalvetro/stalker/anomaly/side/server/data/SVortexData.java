/*
 * Links the VORTEX anomaly to its server tile class, STileEntityVortex, by passing both to the
 * AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityVortex;

public class SVortexData extends AnomalyData {
    public SVortexData() {
        super(Anomaly.VORTEX, STileEntityVortex.class);
    }
}
