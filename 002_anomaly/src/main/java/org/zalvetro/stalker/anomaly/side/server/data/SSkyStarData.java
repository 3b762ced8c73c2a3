/*
 * Links the SKY_STAR anomaly to its server tile class, STileEntitySkyStar, by passing both to the
 * AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntitySkyStar;

public class SSkyStarData extends AnomalyData {
    public SSkyStarData() {
        super(Anomaly.SKY_STAR, STileEntitySkyStar.class);
    }
}
