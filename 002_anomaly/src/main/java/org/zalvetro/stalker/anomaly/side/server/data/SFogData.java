/*
 * Links the FOG anomaly to its server tile class, STileEntityFog, by passing both to the
 * AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityFog;

public class SFogData extends AnomalyData {
    public SFogData() {
        super(Anomaly.FOG, STileEntityFog.class);
    }
}
