/*
 * Links the VOLCANO anomaly to its server tile class, STileEntityVolcano, by passing both to the
 * AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityVolcano;

public class SVolcanoData extends AnomalyData {
    public SVolcanoData() {
        super(Anomaly.VOLCANO, STileEntityVolcano.class);
    }
}
