/*
 * Links the SPRINGBOARD anomaly to its server tile class, STileEntitySpringboard, by passing both
 * to the AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntitySpringboard;

public class SSpringboardData extends AnomalyData {
    public SSpringboardData() {
        super(Anomaly.SPRINGBOARD, STileEntitySpringboard.class);
    }
}
