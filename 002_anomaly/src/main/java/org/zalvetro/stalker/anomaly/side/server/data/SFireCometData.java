/*
 * Pairs the FIRE comet with SEntityFireComet, the class SCometManager builds through its World
 * constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.CometData;
import org.zalvetro.stalker.anomaly.side.server.entity.SEntityFireComet;

public class SFireCometData extends CometData {
    public SFireCometData() {
        super(Comet.FIRE, SEntityFireComet.class);
    }
}
