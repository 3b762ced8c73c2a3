/*
 * Links the FRUIT_PUNCH anomaly to its server tile class, STileEntityFruitPunch, by passing both
 * to the AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityFruitPunch;

public class SFruitPunchData extends AnomalyData {
    public SFruitPunchData() {
        super(Anomaly.FRUIT_PUNCH, STileEntityFruitPunch.class);
    }
}
