/*
 * Second fruit punch tile that adds nothing to the server base beyond binding the FRUIT_PUNCH2
 * kind.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;

public class STileEntityFruitPunch2 extends STileEntityAnomaly {
    public STileEntityFruitPunch2() {
        super(Anomaly.FRUIT_PUNCH2);
    }
}
