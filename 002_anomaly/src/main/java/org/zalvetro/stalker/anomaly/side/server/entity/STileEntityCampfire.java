/*
 * Campfire tile that adds nothing to the server base beyond binding the CAMPFIRE kind.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;

public class STileEntityCampfire extends STileEntityAnomaly {
    public STileEntityCampfire() {
        super(Anomaly.CAMPFIRE);
    }
}
