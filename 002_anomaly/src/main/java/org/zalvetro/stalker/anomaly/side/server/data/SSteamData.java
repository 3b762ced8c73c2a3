/*
 * Links the STEAM anomaly to its server tile class, STileEntitySteam, by passing both to the
 * AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntitySteam;

public class SSteamData extends AnomalyData {
    public SSteamData() {
        super(Anomaly.STEAM, STileEntitySteam.class);
    }
}
