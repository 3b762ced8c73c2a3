/*
 * Links the BURNER anomaly to its server tile class, STileEntityBurner, by passing both to the
 * AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityBurner;

public class SBurnerData extends AnomalyData {
    public SBurnerData() {
        super(Anomaly.BURNER, STileEntityBurner.class);
    }
}
