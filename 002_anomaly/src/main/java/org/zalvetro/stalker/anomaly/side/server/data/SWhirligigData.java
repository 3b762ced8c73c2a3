/*
 * Links the WHIRLIGIG anomaly to its server tile class, STileEntityWhirligig, by passing both to
 * the AnomalyData constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyData;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityWhirligig;

public class SWhirligigData extends AnomalyData {
    public SWhirligigData() {
        super(Anomaly.WHIRLIGIG, STileEntityWhirligig.class);
    }
}
