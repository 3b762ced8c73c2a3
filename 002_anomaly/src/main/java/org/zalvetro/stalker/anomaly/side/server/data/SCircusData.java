/*
 * Links the CIRCUS anomaly to its server tile class, STileEntityCircus, by passing both to the
 * AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityCircus;

public class SCircusData extends AnomalyData {
    public SCircusData() {
        super(Anomaly.CIRCUS, STileEntityCircus.class);
    }
}
