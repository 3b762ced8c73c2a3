/*
 * Links the GAS_CLOUD anomaly to its server tile class, STileEntityGasCloud, by passing both to
 * the AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityGasCloud;

public class SGasCloudData extends AnomalyData {
    public SGasCloudData() {
        super(Anomaly.GAS_CLOUD, STileEntityGasCloud.class);
    }
}
