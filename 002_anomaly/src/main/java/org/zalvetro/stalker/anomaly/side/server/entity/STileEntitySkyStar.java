/*
 * Sky star tile that adds nothing to the server base beyond binding the SKY_STAR kind.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import org.zalvetro.stalker.anomaly.common.Anomaly;

public class STileEntitySkyStar extends STileEntityAnomaly {
    public STileEntitySkyStar() {
        super(Anomaly.SKY_STAR);
    }
}
