/*
 * Anomaly tile entity for steam that only passes Anomaly.STEAM to the shared anomaly base.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;

public class STileEntitySteam extends STileEntityAnomaly {
    public STileEntitySteam() {
        super(Anomaly.STEAM);
    }
}
