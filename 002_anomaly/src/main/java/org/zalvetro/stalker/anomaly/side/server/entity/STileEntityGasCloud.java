/*
 * Gas cloud tile that adds nothing to the server base beyond binding the GAS_CLOUD kind.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;

public class STileEntityGasCloud extends STileEntityAnomaly {
    public STileEntityGasCloud() {
        super(Anomaly.GAS_CLOUD);
    }
}
