/*
 * Pairs the CHEMICAL comet with SEntityChemicalComet, the class SCometManager builds through its
 * World constructor when it spawns that type.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.CometData;
import org.zalvetro.stalker.anomaly.side.server.entity.SEntityChemicalComet;

public class SChemicalCometData extends CometData {
    public SChemicalCometData() {
        super(Comet.CHEMICAL, SEntityChemicalComet.class);
    }
}
