/*
 * Links the ELECTRO anomaly to its server tile class, STileEntityElectro, by passing both to the
 * AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityElectro;

public class SElectroData extends AnomalyData {
    public SElectroData() {
        super(Anomaly.ELECTRO, STileEntityElectro.class);
    }
}
