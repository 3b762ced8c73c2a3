/*
 * Server tile entity for the volcano anomaly; it adds nothing beyond its anomaly type.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;

public class STileEntityVolcano extends STileEntityAnomaly {
    public STileEntityVolcano() {
        super(Anomaly.VOLCANO);
    }
}
