/*
 * Links the CAMPFIRE anomaly to its server tile class, STileEntityCampfire, by passing both to the
 * AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityCampfire;

public class SCampfireData extends AnomalyData {
    public SCampfireData() {
        super(Anomaly.CAMPFIRE, STileEntityCampfire.class);
    }
}
