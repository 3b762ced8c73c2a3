/*
 * Fruit punch tile that adds nothing to the server base beyond binding the FRUIT_PUNCH kind.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;

public class STileEntityFruitPunch extends STileEntityAnomaly {
    public STileEntityFruitPunch() {
        super(Anomaly.FRUIT_PUNCH);
    }
}
