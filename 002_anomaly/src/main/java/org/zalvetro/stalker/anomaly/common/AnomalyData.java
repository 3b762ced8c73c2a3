/*
 * Abstract base that pairs an anomaly with the tile entity class Anomaly.init registers.
 * Anomaly.init builds subclasses by reflection with no arguments and calls initialize, a no-op
 * hook here, right after.
 */
package org.zalvetro.stalker.anomaly.common;

import org.zalvetro.stalker.anomaly.common.entity.TileEntityAnomaly;

public abstract class AnomalyData {

    private final Anomaly anomaly;
    private final Class<? extends TileEntityAnomaly> entityClass;

    public AnomalyData(Anomaly anomaly, Class<? extends TileEntityAnomaly> entityClass) {
        this.anomaly = anomaly;
        this.entityClass = entityClass;
    }

    public Anomaly getAnomaly() {
        return anomaly;
    }

    public Class<? extends TileEntityAnomaly> getEntityClass() {
        return entityClass;
    }

    public void initialize(){}
}
