/*
 * Pairs the ELECTRO comet with SEntityElectroComet, the class SCometManager builds through its
 * World constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.CometData;
import org.zalvetro.stalker.anomaly.side.server.entity.SEntityElectroComet;

public class SElectroCometData extends CometData {
    public SElectroCometData() {
        super(Comet.ELECTRO, SEntityElectroComet.class);
    }
}
