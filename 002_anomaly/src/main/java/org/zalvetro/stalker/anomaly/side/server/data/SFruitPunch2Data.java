/*
 * Links the FRUIT_PUNCH2 anomaly to its server tile class, STileEntityFruitPunch2, by passing both
 * to the AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityFruitPunch2;

public class SFruitPunch2Data extends AnomalyData {
    public SFruitPunch2Data() {
        super(Anomaly.FRUIT_PUNCH2, STileEntityFruitPunch2.class);
    }
}
